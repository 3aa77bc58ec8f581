/*
 * Lists diner counts, each shown with a "人" suffix, and gives the one row whose layout position
 * equals the stored selection red text and a red-bordered background while the others stay
 * grey-bordered.
 */
package com.jh.waiterorder.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;

import java.util.List;

/**
 * 已点套餐就餐人数列表适配器
 */
public class HaveMealPeopleNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    /**
     * Selected row index; -1 matches no row, so nothing is highlighted until setPosition is
     * called.
     */
    private int position = -1;

    public HaveMealPeopleNumAdapter(List<String> data, Context context) {
        super(R.layout.lay_have_meal_people_num_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_people_num, item + "人");
        if (helper.getLayoutPosition() == position) {
            helper.setTextColor(R.id.tv_people_num, mContext.getResources().getColor(R.color.color_dc2828));
            helper.setBackgroundRes(R.id.tv_people_num, R.drawable.shape_solid_fffffff_stroke_dc2828_1_corner_2);
        } else {
            helper.setTextColor(R.id.tv_people_num, mContext.getResources().getColor(R.color.black_333));
            helper.setBackgroundRes(R.id.tv_people_num, R.drawable.shape_solid_fffffff_stroke_cccccc_1_corner_2);
        }
    }

    /**
     * Only stores the index and does not refresh the list, so the highlight moves on the next
     * rebind, e.g. after the caller notifies the adapter.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
