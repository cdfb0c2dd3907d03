package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ResponseCrossAccountPacket implements PacketWriter {
	public long userId;		// 使用者 ID
	public int score;		// 积分
	public long gameId;		// 游戏 ID
	public int rank;		// 排名
	/**
	 * Private and set only by readFrom, so a fresh instance writes 0.
	 */
	private long sessionKey;
    public boolean isWin; // 是否胜利

    // 读取顺序与 write 写出的顺序一致
    public final void readFrom(DataInputStream dataInput) throws IOException {
		// Reads no header, so the stream must already be past the type int and action byte that
		// write emits.
		sessionKey = dataInput.readLong();
		userId = dataInput.readLong();
		score = dataInput.readInt();
		gameId = dataInput.readLong();
		rank = dataInput.readInt();
		isWin = dataInput.readBoolean();
	}


	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.ResponseCrossAccount.ordinal());
        // Body is 8+8+4+8+4+1 = 33 bytes after the 5-byte header.
        dataOutput.writeLong(sessionKey);
        dataOutput.writeLong(userId);
        dataOutput.writeInt(score);
        dataOutput.writeLong(gameId);
        dataOutput.writeInt(rank);
        dataOutput.writeBoolean(isWin);
        dataOutput.flush();
    }
}
