/*
 * Stand-in for the push SDK's constants (the push SDK is not on Maven Central): the kinds of
 * message that the push service delivers to the app's receiver in the "action" extra.
 */
package com.igexin.sdk;

public class PushConsts {
	public static final int GET_MSG_DATA = 1;
	public static final int GET_CLIENTID = 2;
}
