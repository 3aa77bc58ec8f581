/*
 * Keeps its own copy of the ad list, grows it with refreshData and rebinds all rows after each
 * change. The card width is fixed at construction from the screen width and mode, then applied to
 * every inflated card. With looping on, the adapter reports Integer.MAX_VALUE items and maps each
 * position back onto the list with a modulo. A click listener set through setOnItemClickCallBack
 * receives that mapped index.
 */
package com.jh.advertisement.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.pelmedor.commonlib.publicadvertisement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad cards of the positive-energy dialogs (mode 1 full screen, 2 half screen). Once looping is on,
 * the cards repeat without end; clicks always report the index into getData().
 */
public class PositiveEnergyScreenVerticalItemAdapter extends RecyclerView.Adapter<PositiveEnergyScreenVerticalItemAdapter.Holder> {
    private Activity mActivity;
    private List<AdvertiseResponseDTO> mData;
    /**
     * Pixel width that onCreateViewHolder puts on every card.
     */
    private int mItemWidth;
    private boolean canLoop;
    private OnItemClickCallBack mOnItemClickCallBack;

    public PositiveEnergyScreenVerticalItemAdapter(Activity activity, List<AdvertiseResponseDTO> data, int width, int mode) {
        mActivity = activity;
        // Copied, so later changes to the caller's list do not reach the adapter; refreshData
        // appends to this copy.
        mData = new ArrayList<>(data);
        // A card leaves room for the neighbours to peek in: 3/4 of the screen, a third in half mode.
        mItemWidth = mode == 1 ? width * 3 / 4 : width / 3;
    }

    public List<AdvertiseResponseDTO> getData() {
        return mData;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The item count switches between the list size and Integer.MAX_VALUE, so every row is
        // rebound.
        notifyDataSetChanged();
    }

    /** Appends the next page. */
    public void refreshData(List<AdvertiseResponseDTO> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        mOnItemClickCallBack = callBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ads_item_card, parent, false);
        // Overrides the width from the layout XML so every card gets the computed width.
        view.getLayoutParams().width = mItemWidth;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Example: with 4 ads, position 9 gives index 1; without looping the position is already
        // in range and maps to itself.
        final int index = position % mData.size();
        AdvertiseResponseDTO dto = mData.get(index);
        holder.tvName.setText(dto.getADName());
        // Label and enabled state follow the same flag: a receivable ad shows ads_receive enabled,
        // any other shows ads_received disabled.
        holder.tvState.setText(dto.isCanReceiveState() ? R.string.ads_receive : R.string.ads_received);
        holder.tvState.setEnabled(dto.isCanReceiveState());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickCallBack != null) {
                    mOnItemClickCallBack.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll on for as long as any user will in practice.
        return canLoop ? Integer.MAX_VALUE : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_ad_name);
            tvState = itemView.findViewById(R.id.tv_receive_state);
        }
    }

    public interface OnItemClickCallBack {
        void onItemClick(int position);
    }
}
