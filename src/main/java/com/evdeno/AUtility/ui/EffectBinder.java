package com.evdeno.AUtility.ui;

import org.anddev.andengine.entity.Entity;

/**
 * Gives entities the colours of ChessColor, and holds the flags the game sets once the server's
 * replies are in.
 */
public final class EffectBinder {
	public static boolean enabled = false;
	public static boolean verbose = false;

	/**
	 * Set when the server's score data has been applied, so it is not asked for again.
	 */
	public static boolean scoreDataUpdated = false;

	/**
	 * Set when the server's treasure data has been applied, so it is not asked for again.
	 */
	public static boolean treasuresUpdated = false;

	/**
	 * Tints the entity with the colour, e.g. Gray gives 128/255 on each channel.
	 */
	public static void applyColor(final Entity entity, final ChessColor color) {
		entity.setColor(color.red / 255f, color.green / 255f, color.blue / 255f);
	}
}
