/*
 * Binds each award winner to a single text row whose root view is the TextView itself. A null list
 * becomes an empty one, so the adapter then shows no rows.
 */
package com.jh.advertisement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.advertisement.bean.PositiveEnergyCloseInquiryBean;
import com.pelmedor.commonlib.publicadvertisement.R;

import java.util.ArrayList;
import java.util.List;

/** Recent award winners, one line each: who won what. */
public class RewardNameListAdapter extends RecyclerView.Adapter<RewardNameListAdapter.Holder> {
    private Context mContext;
    private List<PositiveEnergyCloseInquiryBean.AwardInfo> mList;

    public RewardNameListAdapter(Context context, List<PositiveEnergyCloseInquiryBean.AwardInfo> list) {
        mContext = context;
        // A non-null list is kept as given, not copied; changes by the caller appear after the
        // next notify.
        mList = list == null ? new ArrayList<PositiveEnergyCloseInquiryBean.AwardInfo>() : list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.ads_item_award, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PositiveEnergyCloseInquiryBean.AwardInfo info = mList.get(position);
        // ads_award_line is a format string filled with the user name first and the award name
        // second.
        holder.tvName.setText(mContext.getString(R.string.ads_award_line, info.getUserName(), info.getAwardName()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            // The cast needs the root of ads_item_award to be a TextView.
            tvName = (TextView) itemView;
        }
    }
}
