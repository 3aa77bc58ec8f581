/*
 * Keeps its own list, which setNewData replaces wholesale, and fills each row's four text views
 * from one ScoreRanking. Counts get a 张 suffix, and amounts get three decimals and 元.
 */
package com.jh.live.governance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.live.governance.model.ScoreRanking;
import com.pelmedor.commonlib.livecom.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Leaderboard rows: rank, name, pictures found, amount won. */
public class ScoreRankingAdapter extends RecyclerView.Adapter<ScoreRankingAdapter.ViewHolder> {
    /**
     * Final and owned by the adapter: setNewData clears and refills it, so the caller's list is
     * only read, never changed or kept.
     */
    private final List<ScoreRanking> data = new ArrayList<>();
    private final Context context;

    public ScoreRankingAdapter(List<ScoreRanking> data, Context context) {
        this.context = context;
        setNewData(data);
    }

    public void setNewData(List<ScoreRanking> list) {
        data.clear();
        // A null list empties the board.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreRanking item = data.get(position);
        // The rank is shown as received, not derived from the row position.
        holder.rank.setText(String.valueOf(item.getRank()));
        holder.name.setText(item.getUserName());
        holder.num.setText(item.getFindNum() + "张");
        // Example: 1.5 shows as "1.500元" and 0.0004 as "0.000元"; the pattern keeps at least one
        // integer digit and exactly three decimals.
        holder.money.setText(new DecimalFormat("#0.000").format(item.getAwardAmount()) + "元");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rank, name, num, money;

        ViewHolder(View v) {
            super(v);
            rank = v.findViewById(R.id.tv_rank);
            name = v.findViewById(R.id.tv_rank_name);
            num = v.findViewById(R.id.tv_rank_num);
            money = v.findViewById(R.id.tv_rank_money);
        }
    }
}
