/*
 * Names for texture regions. TextureRegions stores the chess sprites under the name() strings of
 * B1 to B7, R1 to R7 and ChessBack, so renaming any of those constants changes the lookup keys
 * that other code must use.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum TextureName {
	
	Background,
	PDown, PUp, Select, Shadow, Transparent128,
	HelmetBack_User, Head_User, Helmet_User, Head_Opponent, BlackSide, RedSide,
	B1, B2, B3, B4, B5, B6, B7, R1, R2, R3, R4, R5, R6, R7,                   
	aChess,                                   
	ChessBack,                                
	MenuTabBack, Tab, TabUp, TabDown, Return,
	SaveFile, LoadFile, NewFile,
	FaceButton, TalkButton, WordCanButton, DialogBoxSmall, DialogBoxBig, aFace, FacePanel, DialogBack,
	NoneHand, Paper, Scissor, Stone,                          
	Book, Surrender, RequestTie, Loading,   
	BigWin, BigLose, BigTie,               
	Button, Button2, Window, WinClose,                            
	InputBox,                                
	SmallCoin, ListIcon, White64;
}
