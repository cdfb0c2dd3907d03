/*
 * Connection modes; NetClient starts at None, and connectBridge switches it to BridgeMode.
 */
package com.evdeno.net;

public enum ConnectMode {
	None, PrivateMode, BridgeMode, P2P_Mode, DirectMode
}
