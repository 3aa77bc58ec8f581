package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import com.jh.network.exception.JHException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app library's task executor (outside library, not part of this project): runs tasks
 * on worker threads by priority (higher first) and reports each on the main thread, unless cancelled.
 */
public class JHTaskExecutor {
    private static final JHTaskExecutor INSTANCE = new JHTaskExecutor();
    private final AtomicLong order = new AtomicLong();
    private final ExecutorService pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
        Thread t = new Thread(r, "JHTaskExecutor");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static JHTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void addTask(final JHBaseTask task) {
        pool.execute(new Job(task, order.incrementAndGet()));
    }

    private class Job implements Runnable, Comparable<Job> {
        final JHBaseTask task;
        final long seq;

        Job(JHBaseTask task, long seq) {
            this.task = task;
            this.seq = seq;
        }

        @Override
        public void run() {
            if (task.isCancelled()) return;
            String error = null;
            try {
                task.doTask();
            } catch (JHException e) {
                error = e.getMessage() == null ? "" : e.getMessage();
            } catch (RuntimeException e) {
                error = String.valueOf(e.getMessage());
            }
            final String message = error;
            main.post(() -> {
                task.setFinished();
                if (task.isCancelled()) return;
                if (message == null) task.success();
                else task.fail(message);
            });
        }

        @Override
        public int compareTo(Job o) {
            int p = Integer.compare(o.task.getPriority(), task.getPriority());
            return p != 0 ? p : Long.compare(seq, o.seq);
        }
    }
}
