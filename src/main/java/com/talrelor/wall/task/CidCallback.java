/*
 * An empty interface that CidTask keeps a reference to; it declares no methods.
 */
package com.talrelor.wall.task;

public interface CidCallback {
}
