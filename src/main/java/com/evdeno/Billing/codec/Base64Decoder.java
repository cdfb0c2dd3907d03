package com.evdeno.Billing.codec;

import com.evdeno.util.codec.Base64Codec;

/**
 * Decodes the Base64 key and signatures of the billing check.
 */
public final class Base64Decoder {

	public static byte[] decode(String text) throws Base64DecodingException {
		try {
			return Base64Codec.decode(text);
		} catch (IllegalArgumentException e) {
			throw new Base64DecodingException(e.getMessage());
		}
	}
}
