/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.app.bizutil;

class UnusedPlaceholder {
}
