/*
 * Back-navigation states kept by the web client, which starts at BackEnable.
 */
package com.talrelor.wall;

enum BackState {
	BackEnable, BackUnable, HandleBack
}
