/*
 * An empty public class that declares no fields or methods.
 */
package com.app.bizutil;

public class VsEmptyMarker {

}
