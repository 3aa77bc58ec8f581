package com.jh.view;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the maker's sticky header decoration (com.jh.view): keeps the title row of the section at
 * the top of the list drawn over it. Title rows are those whose item view carries the tag true; the next
 * title pushes the drawn one up.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int titlePos = -1;
        for (int p = first; p >= 0; p--) {
            if (isTitle(parent, adapter, p)) {
                titlePos = p;
                break;
            }
        }
        if (titlePos < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = holder(parent, adapter, titlePos);
        View sticky = holder.itemView;
        adapter.onBindViewHolder(holder, titlePos);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = sticky.getLayoutParams() != null ? sticky.getLayoutParams().height : 0;
        sticky.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height > 0
                ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sticky.layout(0, 0, width, sticky.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (Boolean.TRUE.equals(child.getTag()) && child.getTop() < sticky.getMeasuredHeight()) {
                offset = child.getTop() - sticky.getMeasuredHeight();
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        sticky.draw(c);
        c.restore();
    }

    private boolean isTitle(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        return Boolean.TRUE.equals(holder(parent, adapter, position).itemView.getTag());
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder holder(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = holders.get(type);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(parent, type);
            holders.put(type, holder);
        }
        return holder;
    }
}
