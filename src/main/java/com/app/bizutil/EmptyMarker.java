/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.app.bizutil;

public final class EmptyMarker {
}
