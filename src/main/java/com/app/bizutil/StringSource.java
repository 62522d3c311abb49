/*
 * Single-method contract for objects that can give their content as a String.
 */
package com.app.bizutil;

public interface StringSource {
	public String asString();
}
