/*
 * An empty class that declares no fields or methods.
 */
package com.app.bizutil;

public class EmptyHolder {
}
