package com.evdeno.util.callback;

/**
 * Receives the result of an asynchronous job.
 */
public interface Callback {

	void onResult(Object result);
}
