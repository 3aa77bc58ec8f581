package com.jh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Stand-in for the maker's catalog list (com.jh.view): an ExpandableListView that can bring a group's
 * child (or the group itself when it is collapsed or has no children) into view.
 */
public class SlideExpandListview extends ExpandableListView {
    public SlideExpandListview(Context context) {
        super(context);
    }

    public SlideExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scroll(int group, int child) {
        if (getExpandableListAdapter() == null || group < 0 || group >= getExpandableListAdapter().getGroupCount()) {
            return;
        }
        long packed = isGroupExpanded(group) && child >= 0 && child < getExpandableListAdapter().getChildrenCount(group)
                ? getPackedPositionForChild(group, child) : getPackedPositionForGroup(group);
        int flat = getFlatListPosition(packed);
        if (flat >= 0) {
            smoothScrollToPosition(flat);
        }
    }
}
