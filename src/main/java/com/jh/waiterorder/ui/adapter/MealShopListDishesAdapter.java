/*
 * Drives a RecyclerView that mixes section titles and dish rows, choosing the layout from each
 * bean's item type: 10 gives a dish row, any other value a title row. A dish row loads its
 * picture, name and two-decimal price, then on a full bind picks one state from stock, minimum
 * order quantity and the flavor and multi-SKU flags: sold out, short of stock, a choose-spec
 * button, or a plus/minus counter. Clicks on those controls go to one OnViewItemClick listener
 * with the bound position and the clicked view. A bind with a non-empty payload skips the state
 * choice and only redraws the counter.
 */
package com.jh.waiterorder.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ordermeal.R;
import com.jh.waiterorder.bean.adapterdata.MealShopListDishesAdapterBean;

import java.util.List;

/**
 * 商家详情列表里面的菜品列表数据适配器
 */
public class MealShopListDishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; positions reported to the listener and the ones read by getItemData both
     * index into this list.
     */
    public List<MealShopListDishesAdapterBean> mDataList;
    public Context mContext;
    /**
     * Handed to each row at bind time, so rows bound before setOnViewItemClick keep the earlier
     * value until they are bound again.
     */
    public OnViewItemClick onViewItemClick;

    public MealShopListDishesAdapter(Context mContext, List<MealShopListDishesAdapterBean> list) {
        this.mContext = mContext;
        this.mDataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10) {
            // 普通type
            holder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lay_mealshop_content_item, parent, false), mContext);
        } else {
            // title type
            holder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lay_sticky_title_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips any position past the end of the list.
        if (position <= getItemCount() - 1) {
            MealShopListDishesAdapterBean data = mDataList.get(position);
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).bindData(data);
            } else {
                ((ContentViewHolder) holder).bindData(data, onViewItemClick, position, false);
            }
        }
    }

    /**
     * An empty payload falls back to the full bind; a non-empty one calls bindData with
     * isPayloadUpdate true so only the counter part is redrawn.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        MealShopListDishesAdapterBean data = mDataList.get(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).bindData(data);
            } else {
                ((ContentViewHolder) holder).bindData(data, onViewItemClick, position, true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so a dish bean must carry 10 to get the content
        // layout.
        return mDataList.get(position).getItemType();
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_shop_info;
        private TextView tv_shop_price;
        private ImageView iv_pic;
        private TextView tv_sold_out;
        private TextView tv_select_spec;
        private LinearLayout ll_lay;
        private TextView tv_dishes_num;
        private ImageView iv_sub_dishes;
        private ImageView iv_add_dishes;

        public ContentViewHolder(View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;
            tv_shop_info = itemView.findViewById(R.id.tv_shop_info);
            tv_shop_price = itemView.findViewById(R.id.tv_shop_price);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_sold_out = itemView.findViewById(R.id.tv_sold_out);
            tv_select_spec = itemView.findViewById(R.id.tv_select_spec);
            ll_lay = itemView.findViewById(R.id.ll_lay);
            tv_dishes_num = itemView.findViewById(R.id.tv_dishes_num);
            iv_sub_dishes = itemView.findViewById(R.id.iv_sub_dishes);
            iv_add_dishes = itemView.findViewById(R.id.iv_add_dishes);
            // False marks a dish row and TitleViewHolder tags its rows true, so anything holding
            // only the item view can tell the two kinds apart.
            itemView.setTag(false);
        }

        public void bindData(MealShopListDishesAdapterBean data, OnViewItemClick onItemClik, final int position, boolean isPayloadUpdate) {
            JHImageLoader.with(mContext)
                    .asSquare()
                    .url(data.getPicture())
                    .into(iv_pic);
            tv_shop_info.setText(data.getName());
            // The price string is parsed and shown with two decimals, e.g. "8.5" becomes "¥ 8.50";
            // a non-numeric price throws NumberFormatException.
            tv_shop_price.setText("¥ " + String.format("%.2f", Double.parseDouble(data.getPrice())));
            // Full bind chooses the row state; a payload bind skips this, so a row whose stock or
            // flags changed needs a full rebind.
            if (!isPayloadUpdate) {
                // Sold out only when the stock string is exactly "0": spec button and counter are
                // hidden and the price turns grey.
                if (data.getStock().equals("0")) {
                    tv_select_spec.setVisibility(View.GONE);
                    ll_lay.setVisibility(View.GONE);
                    tv_sold_out.setVisibility(View.VISIBLE);
                    tv_sold_out.setText("已售罄");
                    tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.black_999));
                } else {
                    // Taken together with this outer test, the inner one is true exactly when the
                    // dish is multi-SKU; its else path is for flavor-only dishes.
                    if (data.isEnableFlavor() || data.isIsMultiSku()) {
                        // Multi-SKU dishes always get the choose-spec button, with no
                        // minimum-quantity check.
                        if (!data.isEnableFlavor() || data.isIsMultiSku()) {
                            tv_sold_out.setVisibility(View.GONE);
                            tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
                            tv_select_spec.setVisibility(View.VISIBLE);
                            ll_lay.setVisibility(View.GONE);
                            // The listener keeps the position from bind time, so after inserts or
                            // removals it reports that old position until the row is bound again.
                            tv_select_spec.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClik.onClick(position, v);
                                }
                            });
                        } else {
                            // Flavor-only dish is short of stock when the minimum order exceeds
                            // stock, e.g. minimum 2 with stock 1; both strings must parse as
                            // integers.
                            if (Integer.parseInt(data.getMiniOrderQuantity()) > Integer.parseInt(data.getStock())) {
                                tv_select_spec.setVisibility(View.GONE);
                                ll_lay.setVisibility(View.GONE);
                                tv_sold_out.setVisibility(View.VISIBLE);
                                tv_sold_out.setText("库存不足");
                                tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.black_999));
                            } else {
                                tv_sold_out.setVisibility(View.GONE);
                                tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
                                tv_select_spec.setVisibility(View.VISIBLE);
                                ll_lay.setVisibility(View.GONE);
                                tv_select_spec.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onItemClik.onClick(position, v);
                                    }
                                });
                            }
                        }
                    } else {
                        // Plain dish with no flavor or SKU choice: same stock check, but an
                        // orderable one gets the inline counter instead of the spec button.
                        if (Integer.parseInt(data.getMiniOrderQuantity()) > Integer.parseInt(data.getStock())) {
                            tv_select_spec.setVisibility(View.GONE);
                            ll_lay.setVisibility(View.GONE);
                            tv_sold_out.setVisibility(View.VISIBLE);
                            tv_sold_out.setText("库存不足");
                            tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.black_999));
                        } else {
                            tv_sold_out.setVisibility(View.GONE);
                            tv_shop_price.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
                            tv_select_spec.setVisibility(View.GONE);
                            ll_lay.setVisibility(View.VISIBLE);
                            // Minus button and count show only once at least one is ordered; the
                            // plus button is always visible.
                            if (data.getNum() > 0) {
                                tv_dishes_num.setVisibility(View.VISIBLE);
                                iv_sub_dishes.setVisibility(View.VISIBLE);
                                iv_add_dishes.setVisibility(View.VISIBLE);
                                tv_dishes_num.setText("" + data.getNum());
                            } else {
                                tv_dishes_num.setVisibility(View.GONE);
                                iv_sub_dishes.setVisibility(View.GONE);
                                iv_add_dishes.setVisibility(View.VISIBLE);
                            }
                            // Add and subtract both report to the same listener and are told apart
                            // only by the View argument.
                            iv_add_dishes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClik.onClick(position, v);
                                }
                            });
                            iv_sub_dishes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClik.onClick(position, v);
                                }
                            });
                        }
                    }
                }
            } else {
                // Only toggles the counter views and text; listeners, stock styling and the
                // visibility of the spec button and counter row stay as the last full bind left
                // them.
                if (data.getNum() > 0) {
                    tv_dishes_num.setVisibility(View.VISIBLE);
                    iv_sub_dishes.setVisibility(View.VISIBLE);
                    iv_add_dishes.setVisibility(View.VISIBLE);
                    tv_dishes_num.setText("" + data.getNum());
                } else {
                    tv_dishes_num.setVisibility(View.GONE);
                    iv_sub_dishes.setVisibility(View.GONE);
                    iv_add_dishes.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Title row shows only the bean's name.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setTag(true);
        }

        public void bindData(MealShopListDishesAdapterBean data) {
            tv_title.setText(data.getName());
        }
    }

    /**
     * Returns the bean at an adapter position, e.g. the position a click callback received.
     */
    public MealShopListDishesAdapterBean getItemData(int position) {
        return mDataList.get(position);
    }

    /**
     * Receives spec, add and subtract clicks with the list position and the clicked view.
     */
    public interface OnViewItemClick {
        void onClick(int position, View v);
    }

    public void setOnViewItemClick(OnViewItemClick onViewItemClick) {
        this.onViewItemClick = onViewItemClick;
    }
}
