/*
 * Returns a value on demand; copyStreamWithProgress polls one to decide whether to continue.
 */
package com.ralnevio.v4.function;

public interface Supplier<T> {
	T get();
}
