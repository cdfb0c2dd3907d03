/*
 * Identifies helmet images; ImageTable keys its path tables by these constants' names, so renaming
 * a constant breaks those lookups.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum HelmetId {
	Transparent,        // Transparent128
	WithoutHat, 
	H02, 
	H04,
	H05, 
	H06,
	H07, 
	H08, 
	H09, 
	H10, 
	H11, 
	H12, 
	H13, 
	H14, 
	H15,
	H21,        // Hat21
	H22,        // Hat22
	H23,        // Hat23
	H24,        // Hat24
	H25,        // Hat25
	H26,        // Hat26
	H27,        // Hat27
	H28,        // Hat28
	P01, P02, P03, P04, P05, P06, P07, P08, P09, P10, P11, P12, P13, 
	P14, P15, P16, P17, P18, P19, P20, P21, P22, P23, P24, P25, P26, P27, P28;
	
	/**
	 * Unlike the other index lookups in this package, this one falls back to Transparent instead
	 * of null, for example for index 51 or -1.
	 */
	public static HelmetId fromIndex(int index) {
		HelmetId[] vals = values();
		for (int i = 0; i < vals.length; i++)
			if (vals[i].ordinal() == index)
				return vals[i];
		return Transparent;
	}
	
	/**
	 * The match is case-sensitive, and an unknown or null name also yields Transparent.
	 */
	public static HelmetId fromName(String name) {
		HelmetId[] vals = values();
		for (int i = 0; i < vals.length; i++)
			if (vals[i].name().equals(name))
				return vals[i];
		return Transparent;
	}
}
