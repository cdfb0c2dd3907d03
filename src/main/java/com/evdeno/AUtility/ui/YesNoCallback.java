package com.evdeno.AUtility.ui;

/**
 * Both methods are called on the UI thread from the dialog's button listeners.
 */
public interface YesNoCallback {

	/**
	 * Callback method for positive button pressed.
	 */
	public abstract void onPositive();

	/**
	 * Callback method for negative button pressed.
	 */
	public abstract void onNegative();

}
