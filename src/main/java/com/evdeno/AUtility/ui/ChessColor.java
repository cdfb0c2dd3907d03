package com.evdeno.AUtility.ui;

/**
 * Named web colours, each with its red, green and blue values from 0 to 255.
 */
public enum ChessColor {
	AliceBlue(240, 248, 255),
	Black(0, 0, 0),
	Blue(0, 0, 255),
	DarkOliveGreen(85, 107, 47),
	DarkRed(139, 0, 0),
	Goldenrod(218, 165, 32),
	Gray(128, 128, 128),
	Red(255, 0, 0),
	SaddleBrown(139, 69, 19),
	White(255, 255, 255),
	Yellow(255, 255, 0);

	final int red;
	final int green;
	final int blue;

	private ChessColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
