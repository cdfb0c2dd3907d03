package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;

// 跨平台登入要求
public final class AskConnectCrossAccountPacket implements PacketWriter {
	public byte mode; // 模式
	public long accountId; // 账户
	public int serverId;
	public byte kind;
	public String account; // 账号

	public AskConnectCrossAccountPacket() {
		account = "";
	}

	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		// Header is an int packet type, then the one-byte action ordinal, here 17.
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.AskConnectCrossAccount.ordinal());
        dataOutput.writeByte(mode);
        dataOutput.writeLong(accountId);
        dataOutput.writeInt(serverId);
        dataOutput.writeByte(kind);
        // writeUTF writes a 2-byte length prefix and throws above 65535 encoded bytes.
        dataOutput.writeUTF(account);
        dataOutput.flush();
    }
}
