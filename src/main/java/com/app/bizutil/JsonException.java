/*
 * Checked exception for JSON parsing and lookup failures that can carry an underlying cause.
 */
package com.app.bizutil;

public class JsonException extends Exception {

	private Throwable cause;
	
	public JsonException(String message) {
		super(message);
	}
	
	public JsonException (Throwable cause) {
		// The cause must be non-null, since its message is read here.
		super(cause.getMessage());
		this.cause = cause;
	}
	
	@Override
	public Throwable getCause () {
		return this.cause;
	}

}
