/*
 * Keys whose name() strings store and fetch replay list texture regions.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

public enum ReplayListImage {

	Background,
	Return,
	Button,	
	Top,
	Up,
	Me,
	Down,
	Bottom,
	ReplayCam;
}
