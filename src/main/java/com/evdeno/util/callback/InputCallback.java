package com.evdeno.util.callback;

/**
 * Receives the text of an input dialog, or its cancel.
 */
public interface InputCallback {

	void onInput(Object input);

	void onCancel();
}
