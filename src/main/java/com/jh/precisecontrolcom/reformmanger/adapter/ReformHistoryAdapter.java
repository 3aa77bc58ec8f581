/*
 * Renders a vertical timeline of rectification history records, drawing connector lines and a
 * marker for each row, and showing detail rows only when their fields are non-empty. Only the
 * first record can show an action button, whose text depends on that record's state and selection
 * flag. Button taps go to IOnItemClickListener with the row position and the record's state, so
 * the listener can tell the two actions apart. The list passed to the constructor is kept by
 * reference, so the owner can change it and then notify the adapter.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.patrolnew.view.DividerView;
import com.jh.precisecontrolcom.reformmanger.net.response.ResGetByTaskDetailId;

import java.util.ArrayList;
import java.util.List;

public class ReformHistoryAdapter extends RecyclerView.Adapter<ReformHistoryAdapter.ViewHolder> {
    private List<ResGetByTaskDetailId.ContentBean.RecordsBean> list = new ArrayList<>();
    private Context context;
    private IOnItemClickListener mClickListener;

    public ReformHistoryAdapter(Context context, List<ResGetByTaskDetailId.ContentBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reform_history, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // lineDown is reset first because a recycled holder may still be hidden from an earlier
        // last row; the branches below hide it again where needed.
        holder.lineDown.setVisibility(View.VISIBLE);
        // Example with three records: row 0 hides its upper line and gets the green marker, row 1
        // shows both lines with the gray marker, and row 2 shows its upper line and hides its
        // lower one. A single record hides both lines and leaves the marker image as it is.
        if (list.size()==1) {
            holder.lineDown.setVisibility(View.INVISIBLE);
            holder.lineUp.setVisibility(View.INVISIBLE);
        }else if (position == 0) {
            holder.lineUp.setVisibility(View.INVISIBLE);
            holder.ivRhombus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_rhombus_green));
        } else {
            holder.lineUp.setVisibility(View.VISIBLE);
            holder.ivRhombus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_rhombus_gray));
            if (position == list.size() - 1) {
                holder.lineDown.setVisibility(View.INVISIBLE);
            }
        }

        // The button appears only on row 0: state 0 shows the supervise label, disabled once the
        // record's select flag is set; state 1 shows the review label; every other case hides it.
        if (list.get(position).getState()==0&&position==0) {
            holder.btnSupervise.setVisibility(View.VISIBLE);
            if (list.get(position).isSelect()) {
                holder.btnSupervise.setEnabled(false);
                holder.btnSupervise.setText("已督办");
            } else {
                holder.btnSupervise.setEnabled(true);
                holder.btnSupervise.setText("督办");
            }
        }else if (list.get(position).getState()==1&&position==0) {
            holder.btnSupervise.setVisibility(View.VISIBLE);
            holder.btnSupervise.setText("审核");

        } else {
            holder.btnSupervise.setVisibility(View.GONE);
        }
        // The overdue tag shows only for a positive expirationDay; zero or a negative value hides
        // it.
        holder.tvOverDue.setVisibility(list.get(position).getExpirationDay() > 0 ? View.VISIBLE : View.GONE);
        // Each detail row collapses when its text is null or empty, so missing people or review
        // times take no space.
        holder.rlUser.setVisibility(TextUtils.isEmpty(list.get(position).getRectificationPeople())?View.GONE:View.VISIBLE);
        holder.rlCheckUser.setVisibility(TextUtils.isEmpty(list.get(position).getReviewPeople())?View.GONE:View.VISIBLE);
        holder.rldate.setVisibility(TextUtils.isEmpty(list.get(position).getReviewTime())?View.GONE:View.VISIBLE);

        // The state tag appears only when reviewResult equals 1.
        holder.tvState.setVisibility(list.get(position).getReviewResult() == 1 ? View.VISIBLE : View.GONE);
        // For the first record still in state 0 the date row shows the deadline under its own
        // label; every other row shows the rectification time instead.
        if (position==0&&list.get(position).getState()==0){
            holder.tvReformDateTip.setText("整改期限");
            holder.tvDate.setText(list.get(position).getExpirationDate());
        }else {
            holder.tvReformDateTip.setText("整改日期");
            holder.tvDate.setText(list.get(position).getRectificationTime());
        }

        holder.tvReformUser.setText(list.get(position).getRectificationPeople());
        holder.tvCheckUser.setText(list.get(position).getReviewPeople());
        holder.tvCheckDate.setText(list.get(position).getReviewTime());

        // The position and state are captured at bind time and passed on; the listener has to be
        // set before rows can be tapped.
        holder.btnSupervise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(position,list.get(position).getState());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Looks up each child view once per inflated row so later binds reuse the references instead
     * of searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final DividerView lineUp;
        private final DividerView lineDown;
        private final ImageView ivRhombus;
        private final TextView tvDate;
        private final TextView tvState;
        private final Button btnSupervise;
        private final TextView tvOverDue;
        private final TextView tvReformUser;
        private final TextView tvCheckUser;
        private final TextView tvDateTip;
        private final TextView tvCheckDate;
        private final TextView tvReformDateTip;
        private final RelativeLayout rlUser;
        private final RelativeLayout rlCheckUser;
        private final RelativeLayout rldate;

        public ViewHolder(View itemView) {
            super(itemView);
            lineUp = itemView.findViewById(R.id.history_line_up);
            lineDown = itemView.findViewById(R.id.history_line_down);
            ivRhombus = itemView.findViewById(R.id.iv_history_rhombus);
            tvDate = itemView.findViewById(R.id.tv_reform_history_date);
            tvState = itemView.findViewById(R.id.tv_history_check_state);
            btnSupervise = itemView.findViewById(R.id.btn_history_supervise);
            tvOverDue = itemView.findViewById(R.id.tv_reform_history_overdue);
            tvReformUser = itemView.findViewById(R.id.tv_history_reform_user);
            tvCheckUser = itemView.findViewById(R.id.tv_history_check_user);
            tvDateTip = itemView.findViewById(R.id.tv_history_date);
            tvCheckDate = itemView.findViewById(R.id.tv_history_reform_date);
            tvReformDateTip = itemView.findViewById(R.id.tv_date_tip);
            rlUser = itemView.findViewById(R.id.rl_history_user);
            rlCheckUser = itemView.findViewById(R.id.rl_history_check_user);
            rldate = itemView.findViewById(R.id.rl_history_date);
        }
    }

    /**
     * Replaces any earlier listener; only one receives button taps.
     */
    public void setOnItemClickListener(IOnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 事件回调
     */
    public interface IOnItemClickListener {
        /**
         * Type receives the tapped record's state, which is 0 or 1 whenever the button is visible.
         */
        void onClick(int position, int Type);
    }


}
