package com.evdeno.AUtility;

public final class Logger {
	
	public static boolean enabled = false;
	public static int logLevel = 0;
	
	private static String tag = "ADebug1";
	
	/*
	 * logging APIs
	 */
	
	public static void logException(Exception e){
	}
	
	/**
	 * Always throws; the Error wrapper lets callers skip declaring checked exceptions.
	 */
	public static void rethrow(Exception e){
		throw new Error(e);
	}
	
	/*
	 * some important system message
	 */
	public static void logMessage(String message){
	}
	
	/*
	 * unexpected program behavior
	 */
	public static void logWarning(String message){
	}
	
	/*
	 * certain program behavior
	 * */
	public static void logInfo(String message){
	}
	
	/*
	 * display debugging information during development
	 * */
	public static void logVerbose(String message){
	}
	
	/**
	 * Always throws an Error, which catch (Exception) blocks do not intercept.
	 */
	public static void failWith(String errMessage){
		throw new Error(errMessage);
	}
	
	// convenience
	public static void logTouch(Object control, float X, float Y){
	}
	
	public static void logTimestamped(String message){
	}
}
