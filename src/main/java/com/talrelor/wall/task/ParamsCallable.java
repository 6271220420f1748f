/*
 * A Callable that carries the argument array given to BackgroundTask.execute, so that the subclass
 * built for a task can reach those arguments when it runs.
 */
package com.talrelor.wall.task;

import java.util.concurrent.Callable;

abstract class ParamsCallable implements Callable {
    Object[] params;

    private ParamsCallable() {
    }

    /**
     * The byte argument is ignored; the only constructor subclasses can reach is this one.
     */
    ParamsCallable(byte marker) {
        this();
    }
}
