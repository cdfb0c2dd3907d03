package com.evdeno.net.server;

/**
 * What one hole-punching run shares; the servers only hold it.
 */
public final class ServerContext {
}
