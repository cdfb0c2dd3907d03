/*
 * Public enumeration of ten constants, carrying no fields, constructors or methods.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum NetMessage {
	AskAllowOpenRoom, AllowOpenRoom,
	AskEntryRoom, NoEntryRoom, ResponseEntryRoom,
	OnceHostP2P, OnceClientP2P, ResponseBridge, ConnectFail, SendHostPrivate
}
