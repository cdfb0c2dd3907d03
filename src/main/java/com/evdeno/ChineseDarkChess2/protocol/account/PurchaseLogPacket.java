/*
 * Serializes a purchase record: a header with action byte 7, a fixed int, then channel, time,
 * amount and three strings.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.message.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;

public final class PurchaseLogPacket implements PacketWriter {
	public short channel;
	public long purchaseTime;
	public long amount;
	public String productId; // 產品Id
	public String orderNumber; // 交易ID
	public String receipt;

	public PurchaseLogPacket() {
		// The empty defaults keep writeUTF, which throws on null, from failing when a caller
		// leaves a string unset.
		productId = "";
		orderNumber = "";
		receipt = "";
	}

	@Override
    public final void write(DataOutputStream dataOutput) throws IOException {
		dataOutput.writeInt(MessageType.CustomProject.ordinal());
		dataOutput.writeByte(AccountAction.SendPurchaseLog.ordinal());
		dataOutput.writeInt(0); // 固定写入 0
		// The reader must consume these fields in exactly this order and width.
		dataOutput.writeShort(channel);
		dataOutput.writeLong(purchaseTime);
		dataOutput.writeLong(amount);
		dataOutput.writeUTF(productId);
		dataOutput.writeUTF(orderNumber);
		dataOutput.writeUTF(receipt);
		dataOutput.flush();
    }
}
