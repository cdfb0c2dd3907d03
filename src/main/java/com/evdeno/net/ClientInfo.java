/*
 * Player and partner details sent in registration and pairing packets; the text fields start empty
 * rather than null.
 */
package com.evdeno.net;

public final class ClientInfo {
	public String name;
	public String address;
	public String partnerName;
	public String partnerAddress;
	public String token;
	public int roomId;
	public int seat;
	public boolean ready;

	public ClientInfo() {
		this.name = "";
		this.address = "";
		this.partnerName = "";
		this.partnerAddress = "";
		this.token = "";
	}
}
