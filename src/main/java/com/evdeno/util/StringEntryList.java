/*
 * Finds a text value by key among StringEntry items.
 */
package com.evdeno.util;

public final class StringEntryList extends ObjectList
{
	
	// 依 key 取得對應的值, 找不到則傳回空字串
	public final String getValue( final String key )
	{
		
		// Scans front to back, so with duplicate keys the earliest added entry wins. Every item
		// must be a StringEntry for the cast to succeed.
		for( int i = 0 ; i < size() ; ++i )
		{
			StringEntry entry = (StringEntry) get( i );
			if( entry.key.equals( key ) ) return entry.value;
		}
		return "";
	}
	
	
	
} // StringEntryList
