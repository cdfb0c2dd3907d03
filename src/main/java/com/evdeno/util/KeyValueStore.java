/*
 * Keeps key/value pairs in four separate lists, one each for int, long, float and string values.
 * Each put wraps the value in a KeyValue and appends it. Nothing is ever removed, so earlier
 * entries for the same key stay in the list. Only ints can be read back by key, through getInt.
 * The other types can be reached only through their list getters.
 */
package com.evdeno.util;

import com.evdeno.ChineseDarkChess2.protocol.Util;

/* ------------------------------------------------------------ */
/*                                                              */
/* 依型別分類儲存的 Key/Value 清單                              */
/*                                                              */
/* ------------------------------------------------------------ */

/**
 * KeyValueStore<br>
 */
public final class KeyValueStore
{

   /**
    * Every item is a KeyValue whose value is the boxed form of that list's type, such as Integer
    * for intValues.
    */
   private ObjectList intValues    = new ObjectList();
   private ObjectList longValues   = new ObjectList();
   private ObjectList floatValues  = new ObjectList();
   private ObjectList stringValues = new ObjectList();

   public final int getInt( final String key )
   {
      int ret = 0;
      int i;
      KeyValue keyValue;

      // The last match wins. putInt always appends, so the most recent value for a key is
      // returned. A missing key returns 0, the same as a stored 0.
      for( i = intValues.size() - 1; i >= 0; --i )
      {
         keyValue = (KeyValue) intValues.get( i );
         if( keyValue.key.equals( key ) )
         {
            // The stored Integer is passed to Util.toInt with 0 as the second argument.
            ret = Util.toInt( keyValue.value, 0 );
            break;
         }
      } // for_i

      return ret;
   }

   /**
    * Returns the store's own list, not a copy. Anything a caller adds to it is later seen by
    * getInt.
    */
   public final ObjectList getIntValues()
   {
      return intValues;
   }

   public final void putFloat( final String key, final float value )
   {
      floatValues.add( new KeyValue( key, Float.valueOf( value ) ) );
   }

   public final void putInt( final String key, final int value )
   {
      intValues.add( new KeyValue( key, Integer.valueOf( value ) ) );
   }

   public final void putLong( final String key, final long value )
   {
      longValues.add( new KeyValue( key, Long.valueOf( value ) ) );
   }

   public final void putString( final String key, final String value )
   {
      stringValues.add( new KeyValue( key, value ) );
   }

   /**
    * Like getIntValues, these return the live lists. Entries are in put order, duplicates
    * included.
    */
   public final ObjectList getLongValues()
   {
      return longValues;
   }

   public final ObjectList getFloatValues()
   {
      return floatValues;
   }

   public final ObjectList getStringValues()
   {
      return stringValues;
   }

} // KeyValueStore
