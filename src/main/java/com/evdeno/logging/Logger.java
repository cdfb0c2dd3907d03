package com.evdeno.logging;

/**
 * 用于记录程序运行期间的信息
 */
public abstract class Logger {

    /**
     * log
     * @param owner owner
     * @param msg message
     * */
    public abstract void log(Object owner, String msg);
}
