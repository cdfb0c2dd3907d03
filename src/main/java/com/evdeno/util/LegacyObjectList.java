package com.evdeno.util;

/*
 * ****************************************************
 * 類別功能: 物件陣列 (已不建議使用)
 * ****************************************************
 */ 

@Deprecated
public final class LegacyObjectList
	extends ObjectList
{
	
	
} // LegacyObjectList
