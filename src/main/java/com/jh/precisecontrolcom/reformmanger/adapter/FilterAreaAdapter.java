/*
 * Binds area entries into a selectable list where a tap toggles the tapped entry and clears the
 * entry tapped before it, so taps normally leave at most one entry selected. Selection is stored
 * in each item's own flag, and lastPosition remembers the most recently tapped row between clicks.
 * A registered OnItemLinstener hears every selection change, the item count after addData,
 * removeData and resetData, and a prompt title that addData picks from the first item's level.
 * getSelectData rebuilds the current selection by scanning the flags.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.jhtool.baseapi.list.JHBaseListAdapter;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.publicintelligentsupersion.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterAreaAdapter extends JHBaseListAdapter<AreaInfoRes> {
    private OnItemLinstener onItemLinstener;
    private int type;
    private int lines;
    /**
     * -1 means no row has been tapped since the last addData; otherwise it is an index into mData,
     * which may point past the end after removeData shrinks the list.
     */
    private int lastPosition = -1;

    public FilterAreaAdapter(Context context, List<AreaInfoRes> list, int res) {
        super(context, list, res);
    }

    @Override
    public void onBindData(ViewHolder viewHolder, final AreaInfoRes item, final int position, boolean pullLoading) {
        final TextView textView = viewHolder.getView(R.id.text_reform_value, TextView.class);
        final ImageView imageView = viewHolder.getView(R.id.iv_area_select, ImageView.class);
        // Only the value 2 from setLines changes the row; other values leave the TextView's line
        // count as it is.
        if (lines == 2) {
            textView.setLines(2);
        }
        TextUtil.setTextViewValue(textView, item.getName(), "无数据");

        //设置选中项
        if (item.isIsSelected()) {
            // The look is redrawn from the item's flag on every bind because recycled rows keep
            // the previous item's background, text color and icon.
            setSelectState(textView, imageView, true);
        } else {
            setSelectState(textView, imageView, false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: lastPosition is 2 and row 5 is tapped, so row 2 is cleared here, row 5
                // flips to selected, the listener hears (row 5, true) then (row 2, false), and
                // lastPosition becomes 5. Tapping row 5 again skips this branch and only flips it
                // off. The size check covers a lastPosition left past the end by removeData.
                if (lastPosition != -1 && lastPosition != position && mData.size() > lastPosition) {
                    mData.get(lastPosition).setIsSelected(false);
                }
                item.setIsSelected(!item.isIsSelected());
                // Rebinding every row redraws both the old and the new selection.
                notifyDataSetChanged();
                if (null != onItemLinstener) {
                    onItemLinstener.onSelectState(item, item.isIsSelected());
                    if (lastPosition != -1 && lastPosition != position && mData.size() > lastPosition) {
                        onItemLinstener.onSelectState(mData.get(lastPosition), false);
                    }
                }
                lastPosition = position;

            }
        });

    }

    /**
     * 移除数据
     */
    public void removeData(List<AreaInfoRes> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // removeAll matches by equals, so every entry equal to one in list leaves mData; the
        // passed list itself is not changed.
        mData.removeAll(list);
        // With a listener registered, each removed item is unselected and reported as deselected,
        // and the new count is sent after the loop.
        for (AreaInfoRes item : list) {
            if (null != onItemLinstener) {
                item.setIsSelected(false);
                onItemLinstener.onSelectState(item, false);
            }
        }
        if (null != onItemLinstener) {
            onItemLinstener.dataSize(mData.size());
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<AreaInfoRes> list) {
        // New data makes the remembered index meaningless, so the first tap after loading clears
        // nothing.
        lastPosition = -1;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Replaces the contents rather than appending; the title is computed after the copy so it
        // reflects the new first item.
        mData.clear();
        mData.addAll(list);
        if (null != onItemLinstener) {
            onItemLinstener.dataSize(mData.size());
            onItemLinstener.title(getTitle());
        }
        notifyDataSetChanged();
    }

    /**
     * Unselects every current item and reports each as deselected while keeping the items in
     * place; does nothing when mData is null.
     */
    public void resetData() {
        if (mData != null) {
            for (AreaInfoRes item : mData) {
                if (null != onItemLinstener) {
                    item.setIsSelected(false);
                    onItemLinstener.onSelectState(item, false);
                }
            }
            if (null != onItemLinstener) {
                onItemLinstener.dataSize(mData.size());
            }
            notifyDataSetChanged();
        }
    }

    private void setSelectState(TextView textView, ImageView imageView, boolean isSelected) {
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.shape_reform_screen_area_select);
            textView.setTextColor(Color.parseColor("#04A174"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setBackgroundResource(R.drawable.shape_reform_screen_area_unselect);
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void setOnItemLinstener(OnItemLinstener onItemLinstener) {
        this.onItemLinstener = onItemLinstener;
    }

    public interface OnItemLinstener {
        void onSelectState(AreaInfoRes areaInfoRes, boolean isSelect);

        void dataSize(int size);

        void title(String title);
    }

    public void setLines(int lines,int type) {
        this.lines = lines;
        this.type = type;
    }

    /**
     * Reads the level string of the first item only; levels "1" to "5" map to the five prompts,
     * and an empty list or any other level yields an empty string.
     */
    private String getTitle() {
        if (mData != null && mData.size() > 0) {
            if ("1".equals(mData.get(0).getLevel())) {
                return "选择省份";
            } else if ("2".equals(mData.get(0).getLevel())) {
                return "选择城市";
            } else if ("3".equals(mData.get(0).getLevel())) {
                return "选择大区";
            } else if ("4".equals(mData.get(0).getLevel())) {
                return "选择街道";
            } else if ("5".equals(mData.get(0).getLevel())) {
                return "选择社区";
            }
        }
        return "";
    }

    /**
     * Returns a new list holding the flagged items in list order; it is empty when nothing is
     * selected or mData is null or empty.
     */
    public List<AreaInfoRes> getSelectData() {
        List<AreaInfoRes> list = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (AreaInfoRes item : mData) {
                if (item.isIsSelected()) {
                    list.add(item);
                }
            }
        }
        return list;

    }

}
