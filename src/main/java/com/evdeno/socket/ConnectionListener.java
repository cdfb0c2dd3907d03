package com.evdeno.socket;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 网络连接侦听器接口
 * 使用接口解决网络连接中的数据接收问题
 * */
public interface ConnectionListener {

    /**
     * 断连事件
     * */
    void onDisconnected();

    /**
     * 有数据接收，者回调方法
     * @param inputStream 输入流
     * @throws IOException IO异常
     * */
    void onDataReceived(DataInputStream inputStream) throws IOException;
}
