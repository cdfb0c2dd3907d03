/*
 * Holds process-wide, mutable static connection settings: host names, an application id, port
 * numbers and mode flags. currentHost starts at the primary host. The two switch methods change it
 * together with usingSecondaryHost, which keeps the flag in step with the chosen host.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public final class ServerConfig {

	/**
	 * The system property server.host, when set, points both hosts at that machine.
	 */
	private static String primaryHost   = System.getProperty("server.host", "n1.game-host.example");
	/**
	 * Both hosts read the same property, and only their defaults differ, so switching hosts makes
	 * a difference only when the property is unset.
	 */
	private static String secondaryHost = System.getProperty("server.host", "n2.game-host.example");
	public static String  defaultHost   = "192.168.1.7";
	static String         currentHost   = ServerConfig.primaryHost;
	public static String  appId         = "CDC2";
	public static int mainPort    = 60000;
    public static int lobbyPort   = 60009;
    public static int matchPort   = 60011;
    public static int chatPort    = 60014;
    public static int relayPort   = 59001;
    public static int statusPort  = 60015;
    public static boolean testMode = false;
    public static boolean usingSecondaryHost = false;
    /**
     * Set once a host has answered; later connects then wait less.
     */
    public static boolean useShortTimeout = false;
    
    public static void useSecondaryHost() {
    	usingSecondaryHost = true;
    	currentHost = secondaryHost;
    }
    
    public static void usePrimaryHost() {
    	usingSecondaryHost = false;
    	currentHost = primaryHost;
    }
    
    public static void onHostConnected() {
    	useShortTimeout = true;
    }
    
    public static String getCurrentHost(){
    	return currentHost;
    }
}
