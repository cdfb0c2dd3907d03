/*
 * Serializes a request for a shared account: a header, then the platform byte and the account
 * string.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;

// 公用帐号申请要求
public final class AskCrossAccountPacket implements PacketWriter {
	public byte platform; // 平台
	public String account; // 账号

	public AskCrossAccountPacket() {
		account = "";
	}

	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		// CustomProject comes from the socket-layer MessageType, not this package's enum; the
		// action byte that follows is 15.
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.AskCrossAccount.ordinal());
        dataOutput.writeByte(platform);
        dataOutput.writeUTF(account);
        dataOutput.flush();
    }
}
