/*
 * Texture keys for this screen: each constant's name() is passed to scene.settings.getRegion, so
 * renaming a constant changes which region loads. The sixteen ThumbBack entries feed the
 * background strip, and the menu and lock entries feed SettingMenu.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

public enum RoleTexture {
	Background, 

	SelectBoardBack, ShadowLeft, PageSign,

	ThumbBack01, ThumbBack02, ThumbBack03, ThumbBack04, ThumbBack05, ThumbBack06, ThumbBack07, ThumbBack08, ThumbBack09, ThumbBack10, ThumbBack11, ThumbBack12, ThumbBack13, ThumbBack14, ThumbBack15, ThumbBack16,

	ThumbChessSet01, ThumbChessSet02, ThumbChessSet03, ThumbChessSet04, 
	ThumbChessSet05, ThumbChessSet06, ThumbChessSet07, ThumbChessSet08, 
	ThumbChessSet09, ThumbChessSet10, ThumbChessSet11, ThumbChessSet12, 
	ThumbChessSet13, ThumbChessSet14, ThumbChessSet15, ThumbChessSet16,

	aChess,

	BackgroundSetting, ChessSetSetting, RoleSetting, FaceColorSetting, RoleSettingBack, BigHead, SmallWhiteMan,EditPen, GrayBlock, LockSign, Lock2, ColorBlock, RedBar, GreenBar, BlueBar, ScrollButton
}
