/*
 * A RecyclerView that scrolls itself by 2 pixels on both axes every 50 ms, pauses when touched and
 * resumes on release. start() posts a task that reposts itself through the view's message queue
 * while both running and canRun are set, and stop() clears running and removes the pending post.
 * canRun stays true once start has been called, so a touch release restarts scrolling even after
 * an explicit stop.
 */
package com.jh.advertisement.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.SoftReference;

public class AutoPollRecyclerView extends RecyclerView {
    private boolean canRun;
    private boolean running;
    //滚动频率
    private final static long TIME_AUTO_POLL = 50;
    AutoPollTask autoPollTask = new AutoPollTask(this);

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开启
     */
    public void start() {
        // Stopping first removes any pending post, so only one task chain is ever queued.
        if(running)
            stop();
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action){
            // A press pauses scrolling; release, cancel or outside events resume it only if start
            // was called earlier.
            case MotionEvent.ACTION_DOWN:
                if (running)
                    stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if(canRun)
                    start();
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 使用软引用,防止内存泄露
     */
    static class AutoPollTask implements Runnable {
        /**
         * A soft reference lets the view be collected while a post is still pending; run then does
         * nothing.
         */
        private final SoftReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new SoftReference<AutoPollRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                //滚动2像素
                recyclerView.scrollBy(2, 2);
                // Reposting forms the loop; the chain ends at the first run that finds running or
                // canRun false.
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
