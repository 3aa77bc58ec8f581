/*
 * Lists store rectification tasks as cards whose labels, visible rows and bound fields follow a
 * taskType fixed at construction: 0 shows the inspector, deadline and a supervise button, 1 shows
 * the rectification time and review count, and 2 shows the reviewer, review time and a state tag.
 * Fields shared by all types, such as store name, address and check time, are bound first, and the
 * type branch then overrides visibility. Card taps and button taps go to one IOnItemClickListener,
 * always with the task detail id and, for card taps, seven more fields of the item.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;
import com.jh.precisecontrolcom.selfexamination.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ReformTaskDetailAdapter extends RecyclerView.Adapter<ReformTaskDetailAdapter.ViewHolder> {
    private List<ResReformList.ContentBean.ContentsBean> list = new ArrayList<>();
    private Context context;
    private IOnItemClickListener mClickListener;
    /**
     * Chooses the card layout in onBindViewHolder; only 0, 1 and 2 have branches, and any other
     * value leaves just the shared fields bound.
     */
    private int taskType;

    public ReformTaskDetailAdapter(Context context, List<ResReformList.ContentBean.ContentsBean> list, int taskType) {
        this.context = context;
        this.list = list;
        this.taskType = taskType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reform_task_detail_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A fresh params object is built on each bind, given a right margin in each type branch
        // and applied to the name view; for other types it goes unused.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        holder.tvName.setText(list == null ? "" : list.get(position).getStoreName());
        holder.tvStoreType.setText(list.get(position).getStoreType());
        holder.tvType.setText(list.get(position).getBusinessType());
        holder.tvAddress.setText(list.get(position).getStoreAddress());
        holder.tvCheckTime.setText(list.get(position).getCheckTime());
        // The overdue text is always built, but it shows only when expirationDay is positive: 3
        // shows the tag, 0 hides it. Type 2 hides it again below.
        holder.tvOverDue.setText("超期"+list.get(position).getExpirationDay()+"天");
        if (list.get(position).getExpirationDay()>0){
            holder.tvOverDue.setVisibility(View.VISIBLE);
        }else {
            holder.tvOverDue.setVisibility(View.GONE);
        }
        // The count tag appears only for tasks rectified more than once; type 2 hides it again
        // below.
        if (list.get(position).getRectificationNum() > 1){
            holder.tvCheckNum.setVisibility(View.VISIBLE);
        }else {
            holder.tvCheckNum.setVisibility(View.GONE);
        }

        // Type 0: the supervise button is disabled and relabelled once the item's select flag is
        // set, the time row shows the deadline, and the user row collapses when there is no
        // conductor.
        if (taskType == 0) {
            holder.tvUserTip.setText("检查人员:");
            holder.llCheckTime.setVisibility(View.VISIBLE);
            holder.tvReformTimeTip.setText("整改期限:");
            holder.tvStae.setVisibility(View.GONE);
            if (list.get(position).isSelect()) {
                holder.btnSupervise.setEnabled(false);
                holder.btnSupervise.setText("已督办");
            } else {
                holder.btnSupervise.setEnabled(true);
                holder.btnSupervise.setText("督办");
            }
            holder.tvTime.setText(list.get(position).getExpirationDate());
            holder.tvUser.setText(list.get(position).getConductor());
            holder.tvCheckNum.setText(list.get(position).getRectificationNum() + "次整改");
            holder.llUser.setVisibility(TextUtils.isEmpty(list.get(position).getConductor()) ? View.GONE : View.VISIBLE);
            // The name's right margin is 68dp here, where the button stays on the card, against
            // 31dp in types 1 and 2; dip2px converts it to pixels for the screen density.
            params.setMargins(0,0, DeviceUtils.dip2px(context,68),0);
            holder.tvName.setLayoutParams(params);
        } else if (taskType == 1) {
            holder.llCheckTime.setVisibility(View.GONE);
            holder.tvReformTimeTip.setText("整改时间:");
            holder.tvStae.setVisibility(View.GONE);
            holder.btnSupervise.setVisibility(View.GONE);
            holder.llUser.setVisibility(View.GONE);
            holder.tvTime.setText(list.get(position).getStateTime());
            holder.tvCheckNum.setText(list.get(position).getReviewNum() + "次审核");
            params.setMargins(0,0, DeviceUtils.dip2px(context,31),0);
            holder.tvName.setLayoutParams(params);
        } else if (taskType == 2) {
            holder.tvUserTip.setText("审核人员:");
            holder.llCheckTime.setVisibility(View.VISIBLE);
            holder.tvReformTimeTip.setText("审核时间:");
            holder.tvStae.setVisibility(View.VISIBLE);
            holder.tvOverDue.setVisibility(View.GONE);
            holder.tvCheckNum.setVisibility(View.GONE);
            holder.btnSupervise.setVisibility(View.GONE);
            holder.tvUser.setText(list.get(position).getStatePeople());
            holder.tvTime.setText(list.get(position).getStateTime());
            holder.llUser.setVisibility(TextUtils.isEmpty(list.get(position).getStatePeople()) ? View.GONE : View.VISIBLE);
            params.setMargins(0,0, DeviceUtils.dip2px(context,31),0);
            holder.tvName.setLayoutParams(params);
        }

        // Passes the task detail id and the position captured at bind time; the button is hidden
        // in types 1 and 2, so only type 0 cards can send this.
        holder.btnSupervise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(list.get(position).getTaskDetailId(), position);
            }
        });

        // The whole card reports eight fields of the item in the interface's order; the seventh,
        // declared as id, receives the business id, not the task detail id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(list.get(position).getTaskDetailId(),
                        list.get(position).getName(),
                        list.get(position).getParentFormId(),
                        list.get(position).getStoreId(),
                        list.get(position).getParentBusinessId(),
                        list.get(position).getFormId(),
                        list.get(position).getBusinessId(),
                        list.get(position).getStoreName());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * The listener has to be set before any card or button tap, because both handlers call it
     * directly.
     */
    public void setOnItemClickListener(IOnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Caches each card's child views once per inflated card so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final Button btnSupervise;
        private final LinearLayout llLable;
        private final LinearLayout llType;
        private final LinearLayout llUser;
        private final LinearLayout llCheckTime;
        private final LinearLayout llReformTime;
        private final TextView tvStoreType;
        private final TextView tvStae;
        private final TextView tvType;
        private final TextView tvTime;
        private final TextView tvOverDue;
        private final TextView tvCheckNum;
        private final TextView tvUser;
        private final TextView tvAddress;
        private final TextView tvCheckTime;
        private final TextView tvUserTip;
        private final TextView tvReformTimeTip;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_reform_task_name);
            btnSupervise = itemView.findViewById(R.id.btn_task_supervise);
            llLable = itemView.findViewById(R.id.ll_reform_label);
            llType = itemView.findViewById(R.id.ll_reform_type);
            llUser = itemView.findViewById(R.id.ll_reform_user);
            llCheckTime = itemView.findViewById(R.id.ll_check_time);
            llReformTime = itemView.findViewById(R.id.ll_reform_time);
            tvStoreType = itemView.findViewById(R.id.tv_task_store_type);
            tvStae = itemView.findViewById(R.id.tv_task_store_state);
            tvType = itemView.findViewById(R.id.tv_reform_task_type);
            tvTime = itemView.findViewById(R.id.tv_reform_task_time);
            tvOverDue = itemView.findViewById(R.id.tv_reform_ouverdue);
            tvCheckNum = itemView.findViewById(R.id.tv_reform_check_num);
            tvUser = itemView.findViewById(R.id.tv_reform_task_user);
            tvAddress = itemView.findViewById(R.id.tv_reform_task_address);
            tvCheckTime = itemView.findViewById(R.id.tv_check_time);
            tvUserTip = itemView.findViewById(R.id.tv_check_user_tip);
            tvReformTimeTip = itemView.findViewById(R.id.tv_reform_time_tip);
        }
    }

    /**
     * 事件回调
     */
    public interface IOnItemClickListener {
        /**
         * Called for button taps with the item's task detail id and its list position.
         */
        void onClick(String id, int position);

        /**
         * Called for card taps; the argument order matches the getters in the card click handler.
         */
        void onItemClick(String taskDetailId, String name, String parentFormId, String storeId, String parentBusinessId, String formId, String id, String storeName);
    }
}
