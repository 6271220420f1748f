/*
 * Boolean check with no arguments, evaluated whenever a caller asks.
 */
package com.ralnevio.v4.function;

public interface Condition {
	boolean check();
}
