package com.jh.app.taskcontrol;

import com.jh.network.exception.JHException;

/**
 * Stand-in for the app library's background task (outside library, not part of this project):
 * JHTaskExecutor runs doTask off the main thread, then success() or fail(message) on the main thread.
 */
public abstract class JHBaseTask {
    private volatile boolean finished;
    private volatile boolean cancelled;

    public abstract void doTask() throws JHException;

    public void success() {
    }

    public void fail(String errorCode) {
    }

    protected int getPriority() {
        return 0;
    }

    public boolean isFinished() {
        return finished;
    }

    void setFinished() {
        finished = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel(boolean mayInterrupt) {
        cancelled = true;
    }
}
