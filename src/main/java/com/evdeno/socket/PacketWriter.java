/*
 * Lets each message type write its own bytes onto a DataOutputStream.
 */
package com.evdeno.socket;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 包写入器接口
 * 支持接口，让类自己处理包写入的实现
 * */
public interface PacketWriter {

    void write(DataOutputStream outputStream) throws IOException;
}
