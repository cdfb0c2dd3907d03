package com.evdeno.ChineseDarkChess2;

/**
 * aSound and Switch are two separate constants declared on one line.
 */
public enum MenuItem {

	/** 背景 */
	Background,

	/** 遊戲標題 */
	GameTitle,

	Upgraded,

	Close,

	/** 一個人單機 */
	OnePlayer,

	/** 兩個人 */
	TwoPlayer,

	OnlineRookie,

	OnlinePK,

	OnlinePrivate,

	/** 觀賞電腦自動演示 */
	ComputerDemo,

	ScoreRank,
	
	RoleBoardSetting,

	/** 其他遊戲入口 */
	MoreAppTemp, 

	/** 觀看映像檔 */
	WatchReplay,
	
	/** 遊戲說明 */
	HowTo,

	/** 設定 */
	Settings,
	
	/** 購物 */
	Shop,

	/** 其他遊戲入口 */
	MoreApp, 

	/** 音效開關 */
	aSound, Switch,
}
