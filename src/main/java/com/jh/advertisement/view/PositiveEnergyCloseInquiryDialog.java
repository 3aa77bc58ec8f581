/*
 * Shows a full-screen, non-cancelable confirmation dialog with an image, several texts and an
 * auto-scrolling award list, all taken from a PositiveEnergyCloseInquiryBean. show() stores the
 * callback, then uses the bean passed to the constructor or, if none, fetches one from the
 * award-rank URL. The callback receives 1 for give up, a null response or a failed request, and 2
 * after the confirm button dismisses the dialog. Views are built once and reused while the dialog
 * field is set; confirm and closePositiveEnergyCloseInquiryDialog clear it, so the next show
 * rebuilds them.
 */
package com.jh.advertisement.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.advertisement.adapter.RewardNameListAdapter;
import com.jh.advertisement.bean.PositiveEnergyCloseInquiryBean;
import com.jh.advertisement.common.HttpUtil;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.pelmedor.commonlib.publicadvertisement.R;

public class PositiveEnergyCloseInquiryDialog {
    private Context mContext;
    private AutoPollRecyclerView swrv_name;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_give_up;
    private TextView tv_sure;
    private ImageView iv_img;
    private RelativeLayout rl_lay1;
    /**
     * Non-null from the first build until confirm or close dismisses it; while set,
     * createAlertDialog only shows it again.
     */
    private Dialog dialog;
    /**
     * Either passed in or filled from the network response; once set, later shows skip the
     * request.
     */
    private PositiveEnergyCloseInquiryBean mPositiveEnergyCloseInquiryBean;
    /**
     * Set by show and may be null; every use checks it first.
     */
    private OnCloseDialogClick mOnCloseDialogClick;

    public PositiveEnergyCloseInquiryDialog(Context mContext, PositiveEnergyCloseInquiryBean mPositiveEnergyCloseInquiryBean) {
        this.mContext = mContext;
        this.mPositiveEnergyCloseInquiryBean = mPositiveEnergyCloseInquiryBean;
    }

    /**
     * 初始化对话框
     * void
     */
    private void createAlertDialog(PositiveEnergyCloseInquiryBean mPositiveEnergyCloseInquiryBean) {
        // For a null context or a finishing or destroyed activity nothing is shown and the
        // callback is not called, so the caller gets no result.
        if (mContext == null)
            return;
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()
                    || ((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.Positive_Energy_Full_Screen);

            View layout = LayoutInflater.from(mContext).inflate(R.layout.lay_positive_energy_close_inquiry_dialog, null);

            swrv_name = layout.findViewById(R.id.swrv_name);
            tv_name1 = layout.findViewById(R.id.tv_name1);
            tv_name2 = layout.findViewById(R.id.tv_name2);
            tv_name3 = layout.findViewById(R.id.tv_name3);
            tv_give_up = layout.findViewById(R.id.tv_give_up);
            tv_sure = layout.findViewById(R.id.tv_sure);
            iv_img = layout.findViewById(R.id.iv_img);
            rl_lay1 = layout.findViewById(R.id.rl_lay1);
            // Loads the bean's picture, falling back to the bundled drawable on error.
            JHImageLoader.with(mContext).url(mPositiveEnergyCloseInquiryBean.getPic()).error(R.drawable.img_positive_energy_close_dialog).scale(2).into(iv_img);
            swrv_name.setLayoutManager(new LinearLayoutManager(mContext));//这里用线性显示 类似于listview
            RewardNameListAdapter mRewardNameListAdapter = new RewardNameListAdapter(mContext, mPositiveEnergyCloseInquiryBean.getAwardInfoList());
            swrv_name.setAdapter(mRewardNameListAdapter);
            // Scrolling starts at once; each dismissal path in this class stops it.
            swrv_name.start();
            tv_name1.setText(mPositiveEnergyCloseInquiryBean.getEnterprise());
            tv_name2.setText(mPositiveEnergyCloseInquiryBean.getSponsor());
            tv_name3.setText(mPositiveEnergyCloseInquiryBean.getInduce());
            tv_give_up.setText(mPositiveEnergyCloseInquiryBean.getAbandon());
            tv_sure.setText(mPositiveEnergyCloseInquiryBean.getContinue());

            rl_lay1.setBackground(mContext.getResources().getDrawable(R.drawable.back_close_inquiry));
            // Give up only reports 1 and leaves the dialog open; the caller is expected to dismiss
            // it, e.g. with closePositiveEnergyCloseInquiryDialog.
            tv_give_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnCloseDialogClick)
                        mOnCloseDialogClick.onClose(1);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses and stops scrolling before reporting 2, and nulls the dialog so a
                    // later show builds fresh views.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        swrv_name.stop();
                        dialog = null;
                    }
                    if (null != mOnCloseDialogClick)
                        mOnCloseDialogClick.onClose(2);
                }
            });

            //设置为全屏对话框
            dialog.setCancelable(false);//设置不可取消对话框
            // The layout goes straight into the window, and MATCH_PARENT for width and height
            // makes the dialog fill the screen.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setContentView(layout);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Runs on every call, including when an existing dialog is reused.
        dialog.show();
    }

    /**
     * 获取数据
     * void
     */
    private void getData() {
        if (mPositiveEnergyCloseInquiryBean != null) {
            createAlertDialog(mPositiveEnergyCloseInquiryBean);
            return;
        }
        // Asynchronous: a null body or a failed request reports 1, the same result as giving up.
        HttpRequestUtils.getHttpData(HttpUtil.getADAwardRankUrl(), new ICallBack<PositiveEnergyCloseInquiryBean>() {
            @Override
            public void success(PositiveEnergyCloseInquiryBean t) {
                if (t != null) {
                    mPositiveEnergyCloseInquiryBean = t;
                    createAlertDialog(mPositiveEnergyCloseInquiryBean);
                } else {
                    if (null != mOnCloseDialogClick)
                        mOnCloseDialogClick.onClose(1);
                }
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                if (null != mOnCloseDialogClick)
                    mOnCloseDialogClick.onClose(1);
            }
        }, PositiveEnergyCloseInquiryBean.class);
    }

    /**
     * 关闭对话框
     * void
     */
    public void closePositiveEnergyCloseInquiryDialog() {
        // Acts only while showing; swrv_name is always set whenever the dialog is non-null, since
        // both are assigned in the same build.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            swrv_name.stop();
            dialog = null;
        }

    }

    /***
     * 显示对话框
     */
    public void show(OnCloseDialogClick onCloseDialogClick) {
        // Stored before getData so the request callbacks and the button listeners can report their
        // result.
        mOnCloseDialogClick = onCloseDialogClick;
        getData();
    }

    /**
     * result is 1 when the user gave up or no data could be loaded, 2 when the user confirmed.
     */
    public interface OnCloseDialogClick {
        void onClose(int result);
    }

}
