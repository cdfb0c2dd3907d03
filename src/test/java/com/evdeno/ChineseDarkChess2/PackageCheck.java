package com.evdeno.ChineseDarkChess2;

import android.content.Context;

import com.evdeno.util.codec.Base64Codec;

import java.nio.charset.StandardCharsets;

/**
 * The game screen clears its stores, and so stops, unless the app runs under the package name that
 * AppConfig.encodedText holds. This build runs under another one, so a test that plays on the game
 * screen begins behind that check: it names its own package there. Only tests call this.
 */
public final class PackageCheck {

	private static final String sShipped = AppConfig.encodedText;

	public static void beginBehind(Context aContext) {
		AppConfig.encodedText = Base64Codec.encode(aContext.getPackageName().getBytes(StandardCharsets.UTF_8));
	}

	/** Puts back the name the app ships with. */
	public static void asShipped() {
		AppConfig.encodedText = sShipped;
	}
}
