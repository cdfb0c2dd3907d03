/*
 * Serializes a cross-platform login request into a DataOutputStream through the PacketWriter write
 * method.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;

// 跨平台登入要求
public final class AskConnectCrossAccountPacket implements PacketWriter {
	public byte targetPlatform; // 目标平台
	public long gid; // 账户
	public int password;
	public byte platform; // 要求方平台
	public String account; // 账号

	public AskConnectCrossAccountPacket() {
		account = "";
	}

	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		// The header is CustomProject's ordinal from the socket-layer MessageType, not this
		// package's enum, written as an int and followed by action byte 17; the payload follows in
		// a fixed order.
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.AskConnectCrossAccount.ordinal());
        dataOutput.writeByte(targetPlatform);
        dataOutput.writeLong(gid);
        dataOutput.writeInt(password);
        dataOutput.writeByte(platform);
        // writeUTF rejects null, which is why account defaults to empty, and it fails past 65535
        // encoded bytes.
        dataOutput.writeUTF(account);
        dataOutput.flush();
    }
}
