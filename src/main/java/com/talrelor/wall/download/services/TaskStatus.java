/*
 * Lifecycle states of a BackgroundTask, which execute lets run only once.
 */
package com.talrelor.wall.download.services;

public enum TaskStatus
{
  PENDING, RUNNING, FINISHED
}
