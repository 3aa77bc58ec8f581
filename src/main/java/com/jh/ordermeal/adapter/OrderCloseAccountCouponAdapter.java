/*
 * Shows the coupons offered at checkout as a RecyclerView list with two row layouts.
 * getItemViewType picks the layout for each row from whether the coupon's pwId is empty.
 * onCreateViewHolder and onBindViewHolder both rely on that choice, so the holder cast in binding
 * matches the holder that was created. The isCanUseCoupon flag, fixed at construction, decides
 * whether full coupon rows get a normal or an invalid background and whether their select icon
 * reacts to taps. Taps go out through OnItemClickListener with the coupon's pwId and row position,
 * and setRefreshAdapter swaps in a new list and redraws every row.
 */
package com.jh.ordermeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;

import java.util.List;

public class OrderCloseAccountCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Set once in the constructor and applied to every coupon row that has a pwId; rows without
     * one ignore it.
     */
    private boolean isCanUseCoupon;
    public OnItemClickListener mOnItemClickListener;

    public OrderCloseAccountCouponAdapter(Context context, List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> list, boolean isCanUseCoupon) {
        mContext = context;
        mList = list;
        this.isCanUseCoupon = isCanUseCoupon;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for a coupon with an empty pwId; any other value gets the full
        // coupon layout.
        if (viewType == 0) {
            return new NoCanUseViewHolder(mLayoutInflater.inflate(R.layout.item_not_use_coupon,parent,false));
        } else {
            return new CanUseViewHolder(mLayoutInflater.inflate(R.layout.item_order_close_account_coupon, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 1 means the coupon has a pwId, so onCreateViewHolder built this holder as a
        // CanUseViewHolder.
        if (1 == getItemViewType(position)) {
            final CanUseViewHolder canUseViewHolder = (CanUseViewHolder) holder;
            canUseViewHolder.tv_price.setText("¥" + mList.get(position).getDenomination());
            canUseViewHolder.tv_condition.setText(mList.get(position).getDirection());
            // Keeps only the text before the first "T" of each timestamp, so a value shaped like
            // dateTtime shows just its date part, then joins start and end with "-".
            canUseViewHolder.tv_date.setText(mList.get(position).getBeginTime().split("T")[0] + "-" + mList.get(position).getEndTime().split("T")[0]);
            if (isCanUseCoupon) {
                canUseViewHolder.ll_lay.setBackgroundResource(R.drawable.back_coupon);
                // The select icon mirrors the bean's defaultSelected flag, and the adapter never
                // changes that flag itself, so a tap shows nothing new until the list is updated
                // and the adapter refreshed.
                if (mList.get(position).isDefaultSelected()) {
                    canUseViewHolder.iv_select.setImageResource(R.drawable.icon_select);
                } else {
                    canUseViewHolder.iv_select.setImageResource(R.drawable.icon_no_select);
                }
                canUseViewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mList.get(position).getPwId(), position);
                        }
                    }
                });
            } else {
                // Unusable coupons get the invalid background and icon, and this branch sets no
                // click listener on the icon.
                canUseViewHolder.ll_lay.setBackgroundResource(R.drawable.back_invalid_coupon);
                canUseViewHolder.iv_select.setImageResource(R.drawable.icon_no_can);
            }
        } else {
            // Rows with no pwId show only the select icon, which follows defaultSelected whatever
            // isCanUseCoupon is.
            if (mList.get(position).isDefaultSelected()) {
                ((NoCanUseViewHolder) holder).iv_select.setImageResource(R.drawable.icon_select);
            } else {
                ((NoCanUseViewHolder) holder).iv_select.setImageResource(R.drawable.icon_no_select);
            }
            ((NoCanUseViewHolder) holder).iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Here getPwId() is null or empty, since that is what chose this view
                        // type, and the listener receives it unchanged.
                        mOnItemClickListener.onItemClick(mList.get(position).getPwId(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives view type 0.
        if (!TextUtils.isEmpty(mList.get(position).getPwId())) {
            return 1;
        } else {
            return 0;
        }
    }

    class CanUseViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;
        private TextView tv_condition;
        private TextView tv_price;
        private TextView tv_date;
        private LinearLayout ll_lay;

        public CanUseViewHolder(View view) {
            super(view);
            iv_select = view.findViewById(R.id.iv_select);
            tv_condition = view.findViewById(R.id.tv_condition);
            tv_price = view.findViewById(R.id.tv_price);
            tv_date = view.findViewById(R.id.tv_date);
            ll_lay = view.findViewById(R.id.ll_lay);
        }
    }

    class NoCanUseViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;

        public NoCanUseViewHolder(View view) {
            super(view);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for select-icon taps; couponId is the pwId of the bean at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(String couponId, int position);
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound
     * against the new data.
     */
    public void setRefreshAdapter(List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
