/*
 * A Runnable whose run does nothing; the pool tasks extend it.
 */
package com.app.bizutil;

public class EmptyRunnable implements Runnable {

	@Override
	public void run() {
	}

}
