// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): only the sizes the game names.
package com.google.android.gms.ads;

/**
 * A banner size. The ad view shows nothing, so the size in dp is only named here.
 */
public final class AdSize {
	/** 320 x 50 dp */
	public static final AdSize BANNER = new AdSize();
	/** 468 x 60 dp */
	public static final AdSize FULL_BANNER = new AdSize();
	/** 728 x 90 dp */
	public static final AdSize LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
