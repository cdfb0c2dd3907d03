package com.evdeno.util.type;

/**
 * The platform of an account; the ordinal is sent on the wire.
 */
public enum Platform {
	Android, iOS
}
