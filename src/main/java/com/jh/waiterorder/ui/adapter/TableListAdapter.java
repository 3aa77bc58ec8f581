/*
 * Binds each TableListBean to the table-list item layout: table logo, capacity with a suffix, and
 * a status label looked up in a SparseArray filled in the constructor. The status value also picks
 * the background drawable, text colour and tag icon. A selected item switches to the bordered
 * variant of its background.
 */
package com.jh.waiterorder.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;
import com.jh.waiterorder.bean.response.TableListBean;

import java.util.List;

public class TableListAdapter extends
		BaseQuickAdapter<TableListBean, BaseViewHolder> {

	/**
	 * Used only to resolve colour resources in convert.
	 */
	private Context mContext;
	/**
	 * 桌台状态对应的显示文字，key 为状态值
	 */
	private SparseArray tableStateArray;

	public TableListAdapter(List<TableListBean> data, Context mContext) {
		super(R.layout.lay_tablelist_item, data);
		this.mContext = mContext;
		if (tableStateArray == null) {
			tableStateArray = new SparseArray();
			// Keys 0 to 3 are filled; status 3 gets the same label as 0 but takes the last branch
			// in convert, which also hides iv_book_meal.
			tableStateArray.append(0, "空闲中");
			tableStateArray.append(1, "点餐中");
			tableStateArray.append(2, "用餐中");
			tableStateArray.append(3, "空闲中");
		}
	}

	@Override
	protected void convert(BaseViewHolder holder, TableListBean item) {
		holder.setText(R.id.tv_table_no, item.getTableLogo());
		holder.setText(R.id.tv_people_num, item.getCapacity() + "人");
		// A status with no entry gets null from the array, which the + "" turns into the text
		// "null".
		holder.setText(R.id.tv_table_state, tableStateArray.get(item.getStatus()) + "");
		// Recycled holders keep the previous bind's visibility, so the icon is shown first and
		// only the last branch hides it.
		holder.setGone(R.id.iv_book_meal, false);
		// Every branch sets background, text colour and tag icon, so nothing from a recycled
		// view's earlier item survives.
		if (item.getStatus() == 0) {
			if (item.isSelected()) {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_fffffff_stroke_dc2828_1_corner_4);
			} else {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_fffffff_corner_4);
			}
			setTextColor(holder, mContext.getResources().getColor(R.color.black_333));

			holder.setImageResource(R.id.iv_table_tag, R.drawable.free_meal);
		} else if (item.getStatus() == 1) {
			setTextColor(holder, mContext.getResources().getColor(R.color.color_ffffff));
			holder.setImageResource(R.id.iv_table_tag, R.drawable.order_meal);
			if (item.isSelected()) {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_e6b261_stroke_dc2828_1_corner_4);
			} else {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_e6b261_corner_4);
			}
		} else if (item.getStatus() == 2) {
			setTextColor(holder, mContext.getResources().getColor(R.color.color_ffffff));
			holder.setImageResource(R.id.iv_table_tag, R.drawable.have_meal);
			if (item.isSelected()) {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_fe8d6d_stroke_dc2828_1_corner_4);
			} else {
				holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_fe8d6d_corner_4);
			}
		} else {
			// Reached by status 3 and any value outside 0 to 2.
			holder.setBackgroundRes(R.id.rl_table, R.drawable.shape_solid_fffffff_corner_4);
			setTextColor(holder, mContext.getResources().getColor(R.color.black_333));
			holder.setImageResource(R.id.iv_table_tag, R.drawable.free_meal);
			holder.setGone(R.id.iv_book_meal, true);
		}

	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return super.onCreateViewHolder(parent, viewType);
	}

	/**
	 * Applies one colour to the number, capacity and status text views together.
	 */
	private void setTextColor(BaseViewHolder holder, int color) {
		holder.setTextColor(R.id.tv_table_no, color);
		holder.setTextColor(R.id.tv_people_num, color);
		holder.setTextColor(R.id.tv_table_state, color);
	}

}
