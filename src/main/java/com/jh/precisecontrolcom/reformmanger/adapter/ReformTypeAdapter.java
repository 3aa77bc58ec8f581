/*
 * Shows one selectable chip per business type in a horizontal list, each with a name and a count,
 * and highlights the row at checkPosition. A tap moves checkPosition to that row and rebinds every
 * row so only one stays highlighted. It then reports the new position and the row's business type
 * to the listener set through setOnItemClickListener. The list is held by reference, so the owner
 * refills it and calls notifyDataSetChanged to update the chips.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReformTypeAdapter extends RecyclerView.Adapter<ReformTypeAdapter.ViewHolder> {

    private Context context;
    private List<ResReformCount.ContentBean> list = new ArrayList<>();
    private IOnItemClickListener mClickListener;
    /**
     * Index of the highlighted row; starts at the value given to the constructor and afterwards
     * changes only when a row is tapped.
     */
    private int checkPosition = 0;

    public ReformTypeAdapter(Context context, List<ResReformCount.ContentBean> list, int Position) {
        this.context = context;
        // The caller's list reference is kept rather than copied, so changes the caller makes to
        // it show up after a notify call.
        this.list = list;
        this.checkPosition = Position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reform_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the background and both text colours, because a recycled holder keeps
        // whatever styling its previous row gave it.
        if (position == checkPosition) {
            holder.llType.setBackground(context.getResources().getDrawable(R.drawable.shape_reform_type_select_bg));
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvType.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.llType.setBackground(context.getResources().getDrawable(R.drawable.shape_reform_type_unselect_bg));
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.color_04A174));
            holder.tvType.setTextColor(context.getResources().getColor(R.color.self_inspect_5E637B));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound; notifyDataSetChanged
                // rebinds all rows, so the old selection is redrawn unselected before the listener
                // runs.
                checkPosition = position;
                notifyDataSetChanged();
                mClickListener.onClick(checkPosition,list.get(position).getBusinessType());
             }
        });
        // Counts of ten thousand or more are shown in units of "w" with one decimal
        if (list.get(position).getCount() >=10000){
            double   count = list.get(position).getCount()/10000.0;
           String s = new DecimalFormat("0.0").format(count);
            holder.tvNum.setText(s+"w");
        }else {
            holder.tvNum.setText(""+list.get(position).getCount());
        }
        holder.tvType.setText(list.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list == null)
            return 0;
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llType;
        private final TextView tvNum;
        private final TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            llType = itemView.findViewById(R.id.ll_type);
            tvNum = itemView.findViewById(R.id.tv_reform_num);
            tvType = itemView.findViewById(R.id.tv_reform_type);
        }

    }

    /**
     * Must be set before any row is tapped, since the click handler calls it directly.
     */
    public void setOnItemClickListener(IOnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface IOnItemClickListener {
        void onClick(int selectPosition,String businessType);
    }
}
