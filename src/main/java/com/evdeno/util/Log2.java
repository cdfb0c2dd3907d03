/*
 * Sends exceptions to standard error and text messages to standard output.
 */
package com.evdeno.util;

public final class Log2
{

	public static int logLevel ;
	    
	
	public static void printError( final Exception xEx )
	{
		System.err.println( xEx );
	}
	
	public static void printInfo( String info )
	{
		System.out.println( info );
	}
	
	public static void print( final String xInfo )
	{
		System.out.println( xInfo );
	}
	
	
	
} // Log2
