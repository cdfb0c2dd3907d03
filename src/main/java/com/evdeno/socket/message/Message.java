package com.evdeno.socket.message;

import com.evdeno.socket.PacketWriter;

/**
 * 网络消息
 * */
public abstract class Message implements PacketWriter{

    /** 消息类型 */
    public MessageType type;
}
