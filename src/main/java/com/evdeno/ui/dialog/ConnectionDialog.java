package com.evdeno.ui.dialog;

/**
 * The notice of an online game that names the server being connected to. It is set up with the
 * server and dismissed when the link is done or has failed.
 */
public final class ConnectionDialog {

	private String host;

	private int port;

	private boolean showing;

	public final void setServer(String host, int port) {
		this.host = host;
		this.port = port;
		this.showing = true;
	}

	public final void dismiss() {
		this.showing = false;
	}
}
