package com.evdeno.ChineseDarkChess2.RankList;

/**
 * Texture region keys of the rank list. Each constant's name() is the id string used in the
 * TextureStore.
 */
public enum TextName {

	Background,
	Button,
	Return,
	Top,
	UpUp,
	Up,
	Down,
	DownDown,
	Bottom,
	Me,
	Motto,
	DialogBox;
}
