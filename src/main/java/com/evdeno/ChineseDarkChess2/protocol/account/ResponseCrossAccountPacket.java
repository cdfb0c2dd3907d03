/*
 * Carries the reply to a shared-account request in both directions: readFrom fills the fields from
 * a stream, and write emits them after a header.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ResponseCrossAccountPacket implements PacketWriter {
	public long gid;		// 使用者 ID
	public int password;		// 密码
	public long linkedGid;		// 已连结帐号的 ID
	public int linkedPassword;		// 已连结帐号的密码
	/**
	 * sessionKey is private, so it is set only by readFrom and leaves only through write.
	 */
	private long sessionKey;
    public boolean notFound; // 查无帐号

    // 读取顺序与 write 写出的顺序一致
    public final void readFrom(DataInputStream dataInput) throws IOException {
		// readFrom starts at sessionKey, so the caller must already have consumed the int type and
		// the action byte that write puts in front.
		sessionKey = dataInput.readLong();
		gid = dataInput.readLong();
		password = dataInput.readInt();
		linkedGid = dataInput.readLong();
		linkedPassword = dataInput.readInt();
		notFound = dataInput.readBoolean();
	}


	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.ResponseCrossAccount.ordinal());
        dataOutput.writeLong(sessionKey);
        dataOutput.writeLong(gid);
        dataOutput.writeInt(password);
        dataOutput.writeLong(linkedGid);
        dataOutput.writeInt(linkedPassword);
        dataOutput.writeBoolean(notFound);
        dataOutput.flush();
    }
}
