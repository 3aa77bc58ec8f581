/*
 * Feeds a two-level category list where each bean is a group with a name, a count badge and an
 * optional list of child names. Group and child rows share one layout and one ViewHolder, told
 * apart by text size (15sp for groups, 13sp for children) and styling. The selection is a
 * (groupPop, childPop) pair set through setPosition, which redraws every row. A group without
 * children is highlighted itself, while a selected group with children is only bolded and its
 * matching child row carries the red highlight.
 */
package com.jh.waiterorder.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.waiterorder.bean.adapterdata.MealShopListCataLogAdapterBean;

import java.util.List;

/**
 * 商家详情左侧菜品类别列表数据适配器
 */

public class MealShopListCataLogAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show after the
     * adapter is notified.
     */
    private List<MealShopListCataLogAdapterBean> mData;
    private Context mContext;
    /**
     * groupPop and childPop are the selected group and child indexes; -1 means none, and childPop
     * is only compared in getChildView.
     */
    private int groupPop = -1;
    private int childPop = -1;

    public MealShopListCataLogAdapter(List<MealShopListCataLogAdapterBean> list, Context context) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so that group is drawn as a leaf category.
        return mData.get(groupPosition).getChildNameList() == null ? 0 : mData.get(groupPosition).getChildNameList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getChildNameList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position alone, so it is unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row and its tagged ViewHolder; a new row is inflated only when none is
        // passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_mealshoplist_catalog_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size is set on every bind because the same layout is also used for 13sp child rows.
        holder.tv_catalog_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.tv_catalog_name.setText(mData.get(groupPosition).getGroupName());
        // Badge is hidden for zero or negative counts, shows the number up to 99 and "99+" above,
        // e.g. 100 shows "99+".
        if (mData.get(groupPosition).getNum() <= 0) {
            holder.tv_badge_num.setVisibility(View.GONE);
        } else {
            holder.tv_badge_num.setVisibility(View.VISIBLE);
            if (mData.get(groupPosition).getNum() > 99) {
                holder.tv_badge_num.setText("99+");
            } else {
                holder.tv_badge_num.setText(String.valueOf(mData.get(groupPosition).getNum()));
            }
        }
        int childrenCount = getChildrenCount(groupPosition);
        // Leaf group: the selected one gets red text, the visible line marker and a white
        // background; the others get grey text, a hidden marker and the bold_line_color
        // background.
        if (childrenCount <= 0) {
            holder.tv_catalog_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (groupPosition == groupPop) {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
                holder.v_line.setVisibility(View.VISIBLE);
                holder.rl_lay.setBackgroundResource(R.color.color_ffffff);
            } else {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.black_666));
                holder.v_line.setVisibility(View.INVISIBLE);
                holder.rl_lay.setBackgroundResource(R.color.bold_line_color);
            }
        } else {
            // A group with children never gets the marker or the white background; when selected
            // it only turns bold and dark, leaving the red highlight to its child row.
            if (groupPosition == groupPop) {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.black_333));
                holder.tv_catalog_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.black_666));
                holder.tv_catalog_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            holder.v_line.setVisibility(View.INVISIBLE);
            holder.rl_lay.setBackgroundResource(R.color.bold_line_color);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_mealshoplist_catalog_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The smaller 13sp size sets child rows apart from 15sp group rows.
        holder.tv_catalog_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.tv_catalog_name.setText(mData.get(groupPosition).getChildNameList().get(childPosition));
        int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount > 0) {
            // Both indexes must match, e.g. setPosition(2, 1) marks the second child of the third
            // group.
            if (groupPosition == groupPop && childPosition == childPop) {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
                holder.v_line.setVisibility(View.VISIBLE);
                holder.rl_lay.setBackgroundResource(R.color.color_ffffff);
            } else {
                holder.tv_catalog_name.setTextColor(mContext.getResources().getColor(R.color.black_666));
                holder.v_line.setVisibility(View.INVISIBLE);
                holder.rl_lay.setBackgroundResource(R.color.bold_line_color);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the four views of the catalog row so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView tv_catalog_name;
        private View v_line;
        private RelativeLayout rl_lay;
        private TextView tv_badge_num;

        public ViewHolder(View view) {
            tv_catalog_name = view.findViewById(R.id.tv_catalog_name);
            v_line = view.findViewById(R.id.v_line);
            rl_lay = view.findViewById(R.id.rl_lay);
            tv_badge_num = view.findViewById(R.id.tv_badge_num);
        }
    }

    /**
     * Stores the selection and redraws all rows, so the old highlight is cleared in the same pass.
     */
    public void setPosition(int groupPop, int childPop) {
        this.groupPop = groupPop;
        this.childPop = childPop;
        notifyDataSetChanged();
    }
}
