/*
 * An empty package-private class that declares no members of its own.
 */
package com.app.bizutil;

class VsEmptyStub {

}
