/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.ralnevio.v4.callback;

public interface Callback {
}
