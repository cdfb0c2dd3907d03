package com.evdeno.AUtility.ui;

/**
 * Called on the UI thread once the single dialog button is pressed.
 */
public interface ActionCallback {

	/**
	 * Callback which will be executed after the confirm button is clicked.
	 */
	public abstract void onConfirm();

}
