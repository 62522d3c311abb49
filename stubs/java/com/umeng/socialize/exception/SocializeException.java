package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK's error passed to UMAuthListener.onError.
 */
public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
