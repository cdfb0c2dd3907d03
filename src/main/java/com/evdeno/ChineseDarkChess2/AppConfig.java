/*
 * Holds app-wide constants: an app id from the position of ChineseDarkChess2 in AppType, the app
 * name, and an encoded string.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.util.type.AppType;

public final class AppConfig {

	/** The app id. */
	public static final short appId = (short) AppType.ChineseDarkChess2.ordinal();

	
	/** The app name. */
	public static String appName = "ChineseDarkChess2";

	public static String encodedText = "Y29tLnhpZGVhLkNoaW5lc2VEYXJrQ2hlc3My";
}
