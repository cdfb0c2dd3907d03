/*
 * Runs on the receive thread started by SocketConnection.startReceiving. While the shared running
 * flag is true, it keeps handing the socket's input to the connection's listener, which does the
 * actual reading; without a listener it only sleeps and polls. Any exception, such as a read
 * timeout from the socket, closes the socket and ends the loop, and onDisconnected is then sent if
 * a listener is still set. SocketConnection.close clears the listener first, so a deliberate close
 * sends no such event.
 */
package com.evdeno.socket;

import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.io.DataInputStream;

/**
 * 处理网络接收的Loop类
 * */
final class ReceiveLoop implements Runnable{

    private SocketConnection connection;

    ReceiveLoop(SocketConnection connection){

        this.connection = connection;
    }

    @Override
    public final void run() {

        // 运行标志有效时始终监听
        while (this.connection.running) {

            // 异常处理
            try {

                // 获取信息流
                DataInputStream dis = new DataInputStream(this.connection.socket.getInputStream());

                // if no any listener, receive and do nothing
                if (this.connection.listener != null){

                    // 交给listener处理
                    this.connection.listener.onDataReceived(dis);
                }
                else{

                    Util.sleep(100L);
                }

            } catch (Exception e) {

                e.printStackTrace();

                try {

                    //超时设置为1毫秒，尽快中断读取
                    if (this.connection.socket != null){
                        this.connection.socket.setSoTimeout(1);
                    }
                } catch (Exception e2) {

                    e2.printStackTrace();
                }

                try {

                    if (this.connection.socket != null){
                        this.connection.socket.close();
                    }
                } catch (Exception e2) {

                    e2.printStackTrace();
                }

                // 如果异常也退出循环
                break;
            }
        }

        // 通知断开连接
        if(this.connection.listener != null) this.connection.listener.onDisconnected();
    }

}
