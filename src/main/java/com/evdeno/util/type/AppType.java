package com.evdeno.util.type;

/**
 * The apps known to the servers; the ordinal is sent as the app id.
 */
public enum AppType {
	ChineseDarkChess2
}
