/*
 * Boolean test of one item; copyStreamWithProgress passes speed samples and ignores the result.
 */
package com.ralnevio.v4.function;

public interface Predicate<T> {
	boolean test(T item);
}
