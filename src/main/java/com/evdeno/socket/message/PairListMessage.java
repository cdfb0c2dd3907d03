/*
 * Carries a list of string key-value pairs over a data stream. write sends the type ordinal, then
 * the pair count, then each key and value, but read starts at the count. The caller must therefore
 * consume the type int before calling read.
 */
package com.evdeno.socket.message;

import com.evdeno.util.StringEntry;
import com.evdeno.util.StringEntryList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 使用Map传递的消息实体
 * */
public class PairListMessage extends Message {

    /** 包含的key-value */
    public StringEntryList pairs;

    public PairListMessage(){

        this.pairs = new StringEntryList();

        this.type = MessageType.JPairStringCol;
    }

    /** 从输入流读取key-value */
    public final void read(DataInputStream dis) throws IOException {

        this.count = dis.readInt();

        for (int i = 0; i < this.count; i++) {

            StringEntry pair = new StringEntry();

            pair.key = dis.readUTF();
            pair.value = dis.readUTF();

            // Pairs are appended, so reading twice into one message accumulates both sets.
            this.pairs.add(pair);
        }
    }

    private int count;

    /** 包写入实现代码 */
    @Override
    public final void write(DataOutputStream dos) throws IOException {

        dos.writeInt(this.type.ordinal());
        dos.writeInt(this.pairs.size());

        for (int i = 0; i < this.pairs.size(); i++) {

            StringEntry pair = (StringEntry)this.pairs.get(i);

            dos.writeUTF(pair.key);
            dos.writeUTF(pair.value);
        }

        dos.flush();
    }

}
