/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.talrelor.wall.callback;

public interface DownloadObserver {

}
