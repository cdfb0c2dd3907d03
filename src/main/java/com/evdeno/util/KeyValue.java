/*
 * Holds one string key with a value of any type; KeyValueStore keeps these in its lists. With no
 * arguments, key starts as "" and value as null.
 */
package com.evdeno.util;

/* ------------------------------------------------------------ */
/*                                                              */
/* Key/Value Pair 物件                                          */
/*                                                              */
/* ------------------------------------------------------------ */

public final class KeyValue {
    public String    key    = "" ;
    public Object    value       ;
    
    public KeyValue() {}
    
    public KeyValue( final String xKey, final Object xValue ) {
        this.key   = xKey   ;
        this.value = xValue ;
        
    } // KeyValue()
    
    
    
} // KeyValue
