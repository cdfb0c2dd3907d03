/*
 * Serializes the server's reply to a cross-platform login as a header, action byte 18, a success
 * flag and a message string.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;

// 跨平台登入响应
public final class ResponseConnectCrossAccountPacket implements PacketWriter {
	public boolean success; // 相应状态
	public String message; // 讯息响应的讯息

	public ResponseConnectCrossAccountPacket() {
		message = "";
	}

	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.ResponseConnectCrossAccount.ordinal());
        // message defaults to empty because writeUTF throws on null; strings over 65535 encoded
        // bytes also fail.
        dataOutput.writeBoolean(this.success);
        dataOutput.writeUTF(this.message);
        dataOutput.flush();
    }
}
