package com.evdeno.util;

import java.util.ArrayList;

/*
 * ****************************************************
 * 類別功能: 物件陣列
 * ****************************************************
 */ 

public class ObjectList
{

	/** 物件陣列內容 */
	private ArrayList   items   = new ArrayList();

	/*
	 * ----------------------------------------------------
	 *  函式功能: 加入到陣列
	 *  輸入資料: item-> 加入的物件參考
	 *  傳回資料: 無
	 * ----------------------------------------------------
	 */
	public final void add( final Object item )
	{
		// Accepts null and duplicates; items keep the order in which they were added.
		items.add( item );
	}
	
	/**
	 * ----------------------------------------- <br>
	 * 函式功能: 取得物件<br>
	 * 輸入資料: xIndex-> 取得物件索引<br>
	 * 傳回資料: 物件參考(索引超出範圍則為 null)<br>
	 * ----------------------------------------- <br>
	 */
	public final Object get( final int xIndex )
	{
		Object ret = null ;
		try
		{
			// An out-of-range index returns null instead of throwing, so null can mean a stored
			// null or a miss. The catch maps any other exception to null as well.
			if( xIndex < 0 || xIndex >= items.size() )
			{ ret = null; }
			else
			{
				ret    = items.get( xIndex ) ;
			}
			
		} catch( final Exception ex )
		{ ret = null; }
		
		return ret ;
	}
	
	/**
	 * ---------------------------------------- <br>
	 * 函式功能: 取得物件陣列大小 <br>
	 * 輸入資料: 無 <br>
	 * 傳回資料: 物件陣列大小 <br>
	 * ---------------------------------------- <br>
	 */
	public final int size()
	{
		// The backing ArrayList has no synchronization, so concurrent add and read need outside
		// locking.
		return items.size() ;
	}
	
	/**
	 * -------------------------------------------- <br>
	 * 函式功能: 傳入的物件, 存在 this ArrayList 內 <br>
	 * 輸入資料: oCompare-> 比較的物件 <br>
	 * 傳回資料: true: 存在 this ArrayList / false: 不存在 <br>
	 * -------------------------------------------- <br>
	 */
	public final boolean contains( final Object oCompare )
	{
		// Uses equals, so a different but equal instance counts as present.
		return items.contains( oCompare );
	}
	
	
	
} // ObjectList
