/*
 * Runs a command and waits up to timeout milliseconds for its exit code, using a ProcessWaiter
 * thread that records the code. No code after the wait means a TimeoutException, and the process
 * is destroyed on every exit path.
 */
package com.app.bizutil;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * 执行命令并在超时时间内等待其退出码
 */
public class ProcessRunner {
	public static int execWithTimeout(String cmd, long timeout)
			throws IOException, InterruptedException, TimeoutException {
		Process process = Runtime.getRuntime().exec(cmd);

		ProcessWaiter task = new ProcessWaiter(process);

		task.start();
		try {
			// Per Thread.join, a timeout of 0 waits with no limit.
			task.join(timeout);
			if (task.exitValue == null) {
				throw new TimeoutException();
			}
			return task.exitValue.intValue();
		} catch (InterruptedException e) {
			task.interrupt();

			// Restores the caller's interrupt flag before rethrowing.
			Thread.currentThread().interrupt();
			throw e;
		} finally {
			process.destroy();
		}
	}
}
