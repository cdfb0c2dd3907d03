package com.evdeno.logging;

import com.evdeno.util.Log2;

/**
 * Singleton sink that prints each message through Log2 with a "[SimpleClassName]:" prefix, then
 * passes the bare text to the listener if one is set.
 */
public final class ForwardingLogSink extends Logger {

	private static ForwardingLogSink instance = null;

	private LogSinkListener listener;

	private ForwardingLogSink() {
	}

	/**
	 * 
	 * @brief	获取一个ForwardingLogSink类的单例对象
	 * @return	ForwardingLogSink对象
	 */
	public static ForwardingLogSink getInstance() {
		if (instance == null) {
			instance = new ForwardingLogSink();
		}
		return instance;
	}

	/**
	 * 
	 * @brief	设置log监听
	 * @param	LogSinkListener listener 
	 * @return	void
	 */
	public final void setListener(LogSinkListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * @brief	打印日志
	 * @param	Object src
	 * @param	String log
	 * @return	void
	 */
	@Override
	public final void log(Object src, String log) {
		// A null src throws NullPointerException here, so nothing is printed or forwarded.
		Log2.print("["+src.getClass().getSimpleName()+"]:"+log);
		if (listener != null) {
			listener.onInfo(log);
		}
	}

	/**
	 * 
	 * @brief	打印警告信息
	 * @param	Object src
	 * @param	String log 
	 * @return	void
	 */
	public final void logWarning(Object src, String log) {
		Log2.printInfo("["+src.getClass().getSimpleName()+"]:"+log);
		if (listener != null) {
			listener.onWarning(log);
		}
	}
}
