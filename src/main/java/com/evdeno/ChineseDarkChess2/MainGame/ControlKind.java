/*
 * Five control kinds, kept as bare constants with only names and ordinals.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum ControlKind {
	PointTo, 
	Radio, 
	CheckBox, 
	Write, 
	aTag;
}
