/*
 * Runs on its own thread, started from SocketConnection.startServer. It opens a server socket on
 * the given port, waits for one client, stores both sockets on the owning connection, applies the
 * read timeout and starts the receive loop. Only the first client is accepted. If binding or
 * accepting fails, including when close shuts the server socket during the wait, the listener gets
 * onDisconnected if it is still set.
 */
package com.evdeno.socket;

import com.evdeno.util.Log2;

import java.net.ServerSocket;

/**
 * Server Acceptor
 * 服务器监听线程，用于监听客户端的连接，一旦连接则进行socket连接
 * */
final class ServerAcceptor implements Runnable {

    /** owner */
    private SocketConnection owner;

    /** 连接端口号 */
    private final int port;

    /** 连接超时 */
    private final int timeout;

    ServerAcceptor(SocketConnection socketConnection, int port, int timeout){

        this.owner = socketConnection;
        this.port = port;
        this.timeout = timeout;
    }

    @Override
    public final void run(){


        // 异常处理
        try {

            // 创建服务器
            this.owner.serverSocket = new ServerSocket(this.port);

            Log2.logLevel = 0;

            // 接收连接 ，accept方法堵塞等待连接
            this.owner.socket = this.owner.serverSocket.accept();
            this.owner.socket.setSoTimeout(this.timeout);

            //logger
            this.owner.logger.log(this.owner.owner, "server got a client");

            //启动接收服务
            this.owner.startReceiving();
        } catch (Exception e) {

            e.printStackTrace();

            // 通知连接失败，如同接收线程出错时
            if (this.owner.listener != null) this.owner.listener.onDisconnected();
        }
    }
}
