/*
 * Stand-in for the push SDK's tag (the push SDK is not on Maven Central).
 */
package com.igexin.sdk;

public class Tag {
	String name;

	public void setName(String name) {
		this.name = name;
	}
}
