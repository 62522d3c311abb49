/*
 * Thread that blocks until its process exits and records the exit code; exitValue stays null if it
 * is interrupted first.
 */
package com.app.bizutil;

/**
 * 调用线程方式监听结果
 */
class ProcessWaiter extends Thread {
	private final Process process;
	/**
	 * Left null until waitFor returns; ProcessRunner reads it after join.
	 */
	Integer exitValue;

	ProcessWaiter(Process process) {
		this.process = process;
	}

	public void run() {
		try {
			this.exitValue = Integer.valueOf(this.process.waitFor());
		} catch (InterruptedException ignore) {
			// ignore;
		}
	}
}
