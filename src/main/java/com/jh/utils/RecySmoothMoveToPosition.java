/*
 * Scrolls a RecyclerView so that a given position ends at its top, in up to two calls. The pending
 * target is kept in static fields shared by every list.
 */
package com.jh.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 让 RecyclerView 平滑滚动，使目标项停在列表顶部。目标在可见区域之下时先滚到可见，
 * 并记下 mToPosition/mShouldScroll，由调用方在滚动状态变化时再次调用完成置顶。
 */
public class RecySmoothMoveToPosition {
    public static boolean mShouldScroll;
    public static int mToPosition;

    public static void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView.getChildCount() == 0) {
            recyclerView.scrollToPosition(position);
            return;
        }
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Example with rows 5 to 12 visible: target 3 smooth-scrolls up, and target 8 scrolls by
        // the top of child 3. Target 20 only scrolls into view and is remembered for a second
        // call; nothing here clears mShouldScroll afterwards.
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
