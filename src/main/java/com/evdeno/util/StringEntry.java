/*
 * Pairs a string key with a string value. The numeric constructors turn the number into text
 * through Util.toText.
 */
package com.evdeno.util;

import com.evdeno.ChineseDarkChess2.protocol.Util;

public final class StringEntry {
	public String key = "";

	public String value = "";

	public StringEntry()
	{
	}

	public StringEntry( final String key, final int value )
	{
		this.key = key;
		this.value = Util.toText( Integer.valueOf( value ), "" );
	}

	public StringEntry( final String key, final long value )
	{
		this.key = key;
		this.value = Util.toText( Long.valueOf( value ), "" );
	}

	/**
	 * Stores value as given, with no conversion.
	 */
	public StringEntry( final String key, final String value )
	{
		this.key = key;
		this.value = value;
	}

} // StringEntry
