/*
 * Wraps one TCP connection for either side. startServer accepts one client on a ServerAcceptor
 * thread, connect dials a server, and attachSocket adopts a ready socket; each path ends in
 * startReceiving, which starts a ReceiveLoop thread that hands incoming data to the listener.
 * Outgoing data goes through getDataOutputStream. The package-private fields are shared with those
 * two threads, and because running is never set back to true, a closed connection cannot be
 * restarted.
 */
package com.evdeno.socket;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.config.Config;
import com.evdeno.logging.ForwardingLogSink;
import com.evdeno.logging.Logger;
import com.evdeno.util.Log2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * 网络连接
 * 使用接口解决关联（角色反转）
 * */
public final class SocketConnection{

    Socket socket;
    /**
     * Set only on the server path, so that close can unblock a pending accept by closing it.
     */
    ServerSocket serverSocket;
    private Thread receiveThread;
    /** 连接端口 */
    private int port;
    /** running flag */
    boolean running = true;
    /** Synchnorized lock */
    private Object lock = new Object();

    /** event listener */
    ConnectionListener listener;

    /** logger */
    Logger logger;

    /** owner passed to the logger */
    Object owner;

    /**
     * ctor
     * @param listener 网络连接事件侦听器
     * */
    public SocketConnection(ConnectionListener listener){

        this.listener = listener;
        this.logger = ForwardingLogSink.getInstance();
        this.owner = this;
    }

    public final Object getLock(){

        return this.lock;
    }

    /**
     * 启动ServerSocket
     * @param port socket端口
     * @param timeOut 超时设置
     * */
    public final void startServer(int port, int timeOut){

        // Only this path records port, so getPort stays 0 after connect or attachSocket.
        this.port = port;

        Log2.print("start thread server socket , wait connect ...");

        // 创建会话连接线程
        new Thread(new ServerAcceptor(this, port, timeOut)).start();
    }

    /**
     * 附加套接字
     * @param socket 附加套接字
     * */
    public final void attachSocket(Socket socket){

        this.socket = socket;

        try {

            // Attached sockets read with Config.socketTimeout. By contrast, connect sets no read
            // timeout, and the server path uses the timeOut given to startServer.
            this.socket.setSoTimeout(Config.socketTimeout);
        } catch (SocketException e) {

            e.printStackTrace();
        }

        // 开始接收数据
        this.startReceiving();
    }

    /**
     * Socket连接并开启网络接收服务
     * @param targetIP ip地址
     * @param port 端口号
     * @param timeOut 超时时间
     * @return true,连接成功;false连接失败
     * */
    public final boolean connect(String targetIP, int port, int timeOut){

        boolean connected = false;

        logger.log(this, "socket client try to connect:" + targetIP);

        Log2.logLevel = 0;

        // 异常处理
        try {

            // 连接socket
            InetSocketAddress socketAddr = new InetSocketAddress(targetIP, port);
            // The field is replaced before connecting, so after a failed attempt getSocket returns
            // this new, unconnected socket.
            socket = new Socket();
            socket.connect(socketAddr, timeOut);

            logger.log(this, "client connected to server");

            // 开启接收线程
            this.startReceiving();

            connected = true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return connected;
    }

    public final Socket getSocket(){

        return this.socket;
    }

    /**
     * 启动接收线程，用于网络数据接收处理
     * */
    protected final void startReceiving(){

        // 创建异步接收线程
        this.receiveThread = new Thread(new ReceiveLoop(this));
        this.receiveThread.start();
    }

    /**
     * 关闭socket连接，释放资源
     * */
    public final void close(){

        //clear listener
        this.listener = null;

        //退出标志
        this.running = false;

        // Clearing the listener first means the receive loop neither delivers more data nor
        // reports onDisconnected for this close. The 200 ms pause gives the loop a chance to see
        // that running is false before the socket is closed.
        Util.sleep(200L);

        try {

            //超时设置为1毫秒，尽快中断读取
            if (this.socket != null){
                this.socket.setSoTimeout(1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            if (this.socket != null){
                this.socket.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            if (this.receiveThread != null){
                this.receiveThread.interrupt();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            if (this.serverSocket != null){
                // Closing the server socket makes a pending accept in ServerAcceptor fail, which
                // ends that thread.
                this.serverSocket.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public final DataOutputStream getDataOutputStream(){

        DataOutputStream dos = null;

        try {


            // A new stream wrapper is made on each call; on IOException the result is null.
            dos = new DataOutputStream(this.socket.getOutputStream());
        } catch (IOException e) {

            e.printStackTrace();
        }

        return dos;
    }

    /**
     * 获取连接的本地IP
     * @return 连接的本地IP
     * */
    public final String getLocalAddress(){

        return this.socket != null ? this.socket.getLocalAddress().getHostAddress() : "";
    }

    /**
     * 获取服务器端ip
     * @return 服务器ip
     * */
    @Deprecated
    public final String getServerAddress(){

        // The server socket is bound to every local address, so this reports the wildcard address,
        // not the address a client used.
        return this.serverSocket != null ? this.serverSocket.getInetAddress().getHostAddress() : "";
    }

    public final int getPort(){

        return this.port;
    }

}
