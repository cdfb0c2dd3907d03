package com.evdeno.util.lifecycle;

/**
 * An object that holds resources and frees them when asked.
 */
public interface Disposable {

	void dispose();
}
