/*
 * Maps helmet identifiers to asset paths for front and back images and holds fixed lists of
 * background and chess-piece paths. Construction fills the front table, then the back table, then
 * gives each front key that lacks a back entry the transparent image, so both tables end with the
 * same key set. frontPath reads the front table, while backPath answers from fixed comparisons
 * without reading either table. The getters hand out the live tables and arrays.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ImageTable {
	
	/**
	 * Field initializers and the instance initializer block at the end run before this body, so
	 * both tables exist and both arrays are filled when the load methods run. The front table must
	 * load before the loop below, because the loop walks its keys.
	 */
	public ImageTable() {
		this.loadFrontImages();
		this.loadBackImages();
		
		// 預先接上透明圖片檔名
		Enumeration keys = this.frontImages.keys();
		// For example, H02 has no back entry and gets "Transparent128.png", while H04 keeps its
		// own back image. Afterwards both tables hold 51 keys.
		while(keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			if (!this.backImages.containsKey(name)) {
				backImages.put(name, "Transparent128.png");
			}
		}
	}
	
	/**
	 * Static and independent of any instance, this returns the same strings that loadBackImages
	 * stores for H04 and H07, and the transparent path for every other id, including null. If
	 * loadBackImages changes, this method must be changed to match.
	 */
	public static String backPath(final HelmetId id) {
		if (id == HelmetId.H04) {
			return "Helmet/Hat04S_back.png";
		} else if (id == HelmetId.H07) {
			return "Helmet/Hat07S_back.png";
		} else {
			return "Transparent128.png";
		}
	}
		
	/**
	 * Looks up by the constant's name, which is how loadFrontImages stores the keys.
	 */
	public final String frontPath(final HelmetId id) {
		// Every HelmetId constant has an entry in loadFrontImages, so for any non-null id the
		// first branch is taken. A null id throws NullPointerException at id.name().
		return this.frontImages.containsKey(id.name())
		     ? (String) this.frontImages.get(id.name())
		     : (String) this.frontImages.get(HelmetId.Transparent);
	}
	
	/**
	 * Keys are name() strings, not the enum values, so lookups must go through name(). The P
	 * numbers do not follow the file numbers: P01 maps to Hat16S and P21 to Hat123S, and this
	 * table is the only place that pairing is recorded.
	 */
	private void loadFrontImages() {
		this.frontImages.put(HelmetId.Transparent.name(),      "Transparent128.png");
	    this.frontImages.put(HelmetId.WithoutHat.name(),       "Helmet/WithoutHat.png");
		this.frontImages.put(HelmetId.H02.name(),              "Helmet/Hat02S.png");
	    this.frontImages.put(HelmetId.H04.name(),              "Helmet/Hat04S_front.png");
		this.frontImages.put(HelmetId.H05.name(),              "Helmet/Hat05S.png");
		this.frontImages.put(HelmetId.H06.name(),              "Helmet/Hat06S.png");
		this.frontImages.put(HelmetId.H07.name(),              "Helmet/Hat07S_front.png");
		this.frontImages.put(HelmetId.H08.name(),              "Helmet/Hat08S.png");
		this.frontImages.put(HelmetId.H09.name(),              "Helmet/Hat09S.png");
		this.frontImages.put(HelmetId.H10.name(),              "Helmet/Hat10S.png");
		this.frontImages.put(HelmetId.H11.name(),              "Helmet/Hat11S.png");
		this.frontImages.put(HelmetId.H12.name(),              "Helmet/Hat12S.png");
		this.frontImages.put(HelmetId.H13.name(),              "Helmet/Hat13S.png");
		this.frontImages.put(HelmetId.H14.name(),              "Helmet/Hat14S.png");
		this.frontImages.put(HelmetId.H15.name(),              "Helmet/Hat15S.png");
		this.frontImages.put(HelmetId.H21.name(),              "Helmet/Hat21.png");
		this.frontImages.put(HelmetId.H22.name(),              "Helmet/Hat22.png");
		this.frontImages.put(HelmetId.H23.name(),              "Helmet/Hat23.png");
		this.frontImages.put(HelmetId.H24.name(),              "Helmet/Hat24.png");
		this.frontImages.put(HelmetId.H25.name(),              "Helmet/Hat25.png");
		this.frontImages.put(HelmetId.H26.name(),              "Helmet/Hat26.png");
		this.frontImages.put(HelmetId.H27.name(),              "Helmet/Hat27.png");
		this.frontImages.put(HelmetId.H28.name(),              "Helmet/Hat28.png");
		this.frontImages.put(HelmetId.P01.name(),               "Helmet/People/Hat16S.png");
		this.frontImages.put(HelmetId.P02.name(),               "Helmet/People/Hat18S.png");
		this.frontImages.put(HelmetId.P03.name(),               "Helmet/People/Hat19S.png");
		this.frontImages.put(HelmetId.P04.name(),               "Helmet/People/Hat20S.png");
		this.frontImages.put(HelmetId.P05.name(),               "Helmet/People/Hat21S.png");
		this.frontImages.put(HelmetId.P06.name(),               "Helmet/People/Hat22S.png");
		this.frontImages.put(HelmetId.P07.name(),               "Helmet/People/Hat24S.png");
		this.frontImages.put(HelmetId.P08.name(),               "Helmet/People/Hat25S.png");
		this.frontImages.put(HelmetId.P09.name(),               "Helmet/People/Hat26S.png");
		this.frontImages.put(HelmetId.P10.name(),               "Helmet/People/Hat27S.png");
		this.frontImages.put(HelmetId.P11.name(),               "Helmet/People/Hat28S.png");
		this.frontImages.put(HelmetId.P12.name(),               "Helmet/People/Hat29S.png");
		this.frontImages.put(HelmetId.P13.name(),               "Helmet/People/Hat30S.png");
		this.frontImages.put(HelmetId.P14.name(),               "Helmet/People/Hat31S.png");
		this.frontImages.put(HelmetId.P15.name(),               "Helmet/People/Hat32S.png");
		this.frontImages.put(HelmetId.P16.name(),               "Helmet/People/Hat33S.png");
		this.frontImages.put(HelmetId.P17.name(),               "Helmet/People/Hat34S.png");
		this.frontImages.put(HelmetId.P18.name(),               "Helmet/People/Hat35S.png");
		this.frontImages.put(HelmetId.P19.name(),               "Helmet/People/Hat36S.png");
		this.frontImages.put(HelmetId.P20.name(),               "Helmet/People/Hat37S.png");
		this.frontImages.put(HelmetId.P21.name(),               "Helmet/People/Hat123S.png");
		this.frontImages.put(HelmetId.P22.name(),               "Helmet/People/Hat125S.png");
		this.frontImages.put(HelmetId.P23.name(),               "Helmet/People/Hat126S.png");
		this.frontImages.put(HelmetId.P24.name(),               "Helmet/People/Hat127S.png");
		this.frontImages.put(HelmetId.P25.name(),               "Helmet/People/Hat133S.png");
		this.frontImages.put(HelmetId.P26.name(),               "Helmet/People/Hat138S.png");
		this.frontImages.put(HelmetId.P27.name(),               "Helmet/People/Hat139S.png");
		this.frontImages.put(HelmetId.P28.name(),               "Helmet/People/Hat140S.png");
	}
	
	/**
	 * Only three helmets get a back image here; the constructor supplies the transparent path for
	 * all the others.
	 */
	private void loadBackImages() {
		this.backImages.put(HelmetId.Transparent.name(), "Transparent128.png");
	    this.backImages.put(HelmetId.H04.name(),         "Helmet/Hat04S_back.png");
	    this.backImages.put(HelmetId.H07.name(),         "Helmet/Hat07S_back.png");
	}
	
	/**
	 * Returns the array itself, not a copy, so a write by one caller is seen by every later
	 * caller. The same holds for the other getters.
	 */
	public final String[] getBackgroundPaths() {
		return this.backgroundPaths;
	}
	
	public final String[] getChessPaths() {
		return this.chessPaths;
	}
	
	/**
	 * The Hashtable is raw-typed; its values are Strings, and callers cast them as frontPath does.
	 */
	public final Hashtable getFrontImages() {
		return this.frontImages;
	}
	
	public final Hashtable getBackImages() {
		return this.backImages;
	}
	
	/**
	 * These fields are package-private, so other classes in this package can read and change them
	 * without the getters.
	 */
	Hashtable frontImages = new Hashtable();
	Hashtable backImages = new Hashtable();
	/**
	 * Both arrays have fixed length 16, and the block below sets indices 0 to 15; any other index
	 * throws.
	 */
	String backgroundPaths[] = new String[16];
	String chessPaths[] = new String[16];
	{
		// Callers get entries by position, not by file number: index 5 holds Background08, and
		// index 15 holds Background19.
		backgroundPaths[0] = "Background/Background01.jpg";
		backgroundPaths[1] = "Background/Background02.jpg";
		backgroundPaths[2] = "Background/Background03.jpg";
		backgroundPaths[3] = "Background/Background04.jpg";
		backgroundPaths[4] = "Background/Background05.jpg";
		backgroundPaths[5] = "Background/Background08.jpg";
		backgroundPaths[6] = "Background/Background07.jpg";
		backgroundPaths[7] = "Background/Background06.jpg";
		backgroundPaths[8] = "Background/Background09.jpg";
		backgroundPaths[9] = "Background/Background10.jpg";
		backgroundPaths[10] = "Background/Background11.jpg";
		backgroundPaths[11] = "Background/Background12.jpg";
		backgroundPaths[12] = "Background/Background13.jpg";
		backgroundPaths[13] = "Background/Background14.jpg";
		backgroundPaths[14] = "Background/Background15.jpg";
		backgroundPaths[15] = "Background/Background19.jpg";
		
		// Position alone decides which file a caller gets: index 0 is aTypeA1, and index 7 is
		// aTypeA2.
		chessPaths[0] = "Chess/aTypeA1.png";
		chessPaths[1] = "Chess/aTypeB2.png";
		chessPaths[2] = "Chess/aTypeC1.png";
		chessPaths[3] = "Chess/aTypeD2.png";
		chessPaths[4] = "Chess/aTypeE1.png";
		chessPaths[5] = "Chess/aTypeF2.png";
		chessPaths[6] = "Chess/aTypeG1.png";
		chessPaths[7] = "Chess/aTypeA2.png";
		chessPaths[8] = "Chess/aTypeB1.png";
		chessPaths[9] = "Chess/aTypeC2.png";
		chessPaths[10] = "Chess/aTypeD1.png";
		chessPaths[11] = "Chess/aTypeE2.png";
		chessPaths[12] = "Chess/aTypeF1.png";
		chessPaths[13] = "Chess/aTypeH1.png";
		chessPaths[14] = "Chess/aTypeI1.png";
		chessPaths[15] = "Chess/aTypeJ.png";
	}
}
