/*
 * Boolean test of two arguments that may have different types.
 */
package com.ralnevio.v4.function;

public interface BiPredicate<T, T2> {
	boolean test(T a, T2 b);
}
