/*
 * Maps an argument of type T2 to a result of type T.
 */
package com.ralnevio.v4.function;

public interface Function<T, T2> {
	T apply(T2 args);
}
