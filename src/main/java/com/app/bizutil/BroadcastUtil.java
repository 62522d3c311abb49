/*
 * Sends app broadcasts whose intent carries the payload under the extra "msg" and the sender's
 * package name under "packname", then logs each send. The log helper prefixes the thread name and
 * id, and tags the entry with a file name taken from the current stack trace.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {

	/**
	 * 推送广播消息的静态方法
	 * 
	 * @param actx
	 * @param strAction
	 * @param data
	 */
	public static void sendBroadcast(Context actx, String strAction,
			String data) {

		Intent intent = new Intent(); // 创建Intent对象
		intent.setAction(strAction);
		intent.putExtra("msg", data); // 发送的数据

		String packname = actx.getPackageName();
		intent.putExtra("packname", packname);

		actx.sendBroadcast(intent); // 发送广播

		log("发送广播消息, data", data);
	}

	/**
	 * 输出带线程信息和调用者文件名的日志
	 * 
	 * @param tag
	 * @param log
	 */
	public static void log(String tag, String log) {
		StackTraceElement stack[] = Thread.currentThread().getStackTrace();

		String strLog = "线程名：" + Thread.currentThread().getName() + " 线程id:"
				+ Thread.currentThread().getId() + " ";
		strLog += tag + ":" + log;

		String strName = stack[2].getFileName();
		Logger.info(strName, strLog);

	}

}
