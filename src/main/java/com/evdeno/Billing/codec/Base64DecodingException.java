package com.evdeno.Billing.codec;

/**
 * Thrown for text that is not Base64.
 */
public final class Base64DecodingException extends Exception {

	public Base64DecodingException(String message) {
		super(message);
	}
}
