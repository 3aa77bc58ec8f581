/*
 * Shows the score leaderboard screen in full-screen mode. A caller starts it through startActivity
 * with a first-place reward amount, which onCreate reads back and initView formats into the top
 * reward label. initData then asks the presenter to load the ranking. The ScoreRankingInterface
 * callbacks do the rest: loadRankListSuccess fills the user's own rank labels and the list,
 * loadRankListFailed switches to the empty-state text, and the dialog callbacks show and hide one
 * reused progress dialog, which onDestroy finally dismisses.
 */
package com.jh.live.governance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.dialog.ProgressDialog;
import com.jh.fragment.JHFragmentActivity;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.live.governance.adapter.ScoreRankingAdapter;
import com.jh.live.governance.interfaces.ScoreRankingInterface;
import com.jh.live.governance.model.ScoreRanking;
import com.jh.live.governance.net.ResRankingListDto;
import com.jh.live.governance.present.ScoreRankingPresenter;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jh.utils.StatusBarUtils;
import com.pelmedor.commonlib.livecom.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 积分排行榜
 */
public class ScoreRankingListActivity extends JHFragmentActivity implements View.OnClickListener, ScoreRankingInterface {

    private static final String TAG = "ScoreRankingListActivity";
    ScoreRankingPresenter rankingPresenter;
    List<ScoreRanking> rankingList = null;
    ScoreRankingAdapter scoreRankingAdapter = null;
    ProgressDialog progressDialog = null;
    private LinearLayout ll_finish;
    private TextView tv_nodate, tv_myrank;
    private LinearLayout ll_top;
    private RelativeLayout rl_list;
    private RecyclerView rc_list;
    private TextView tv_zero_money;
    private double firstReward;
    private TextView ranking_average_pig;
    private TextView tv_picturenum;
    private TextView tv_mymoney;

    public static void startActivity(Context context, double firstReward) {
        Intent intent = new Intent(context, ScoreRankingListActivity.class);
        // The key "firstReward" must match the one onCreate reads back with getDoubleExtra.
        intent.putExtra("firstReward", firstReward);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_find_score_ranking);
        StatusBarUtils.control(this, false);
        // If the extra is missing this defaults to 0, so the reward label reads "0.00".
        firstReward = getIntent().getDoubleExtra("firstReward", 0);
        // The presenter gets this activity as its view, and it must exist before initData calls
        // loadRankList on it.
        rankingPresenter = new ScoreRankingPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        ll_finish = findViewById(R.id.ll_finish);
        tv_nodate = findViewById(R.id.tv_nodate);
        tv_myrank = findViewById(R.id.tv_myrank);
        ll_top = findViewById(R.id.ll_top);
        rl_list = findViewById(R.id.rl_list);
        tv_zero_money = findViewById(R.id.tv_zero_money);
        ranking_average_pig = findViewById(R.id.ranking_average_pig);
        tv_picturenum = findViewById(R.id.tv_picturenum);
        tv_mymoney = findViewById(R.id.tv_mymoney);

        rc_list = findViewById(R.id.rc_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rc_list.setLayoutManager(manager);

        // The adapter starts with no data; rows only arrive through setNewData.
        scoreRankingAdapter = new ScoreRankingAdapter(null, this);
        rc_list.setAdapter(scoreRankingAdapter);

        ll_finish.setOnClickListener(this);
        // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 1000
        // becomes "1000.00" and 0.5 becomes "0.50".
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        String firstRewardText=decimalFormat.format(firstReward);
        tv_zero_money.setText( getResources().getString(R.string.tv_find_rank_first_money, firstRewardText));

    }

    private void initData() {
        rankingPresenter.loadRankList();
        // rankingList is only ever set to null in this class, so this call passes null; the
        // visible rows come from loadRankListSuccess.
        scoreRankingAdapter.setNewData(rankingList);
    }

    @Override
    public void loadRankListSuccess(ResRankingListDto.RankingDTO rankingDTO) {
        // A null DTO leaves every view as it was.
        if (rankingDTO != null) {
            // A rank of 0 means the user has no place on the board, so the three personal labels
            // keep their layout text.
            if (rankingDTO.getMyRank() != 0) { //如果有值,需要显示自己排名
                tv_myrank.setText("我的排名：" + rankingDTO.getMyRank());
                tv_picturenum.setText("找茬图片：" + rankingDTO.getMyFindNum() + "张");
                // The earned amount uses three decimals, unlike the two used for the first reward,
                // so 1.5 becomes "1.500".
                DecimalFormat decimalFormat=new DecimalFormat("#0.000");
                String myAwardAmountCount=decimalFormat.format(rankingDTO.getMyAwardAmountCount());
                tv_mymoney.setText("获得金额："+myAwardAmountCount+"元");
            }
            // The average is shown whether or not the list itself has entries.
            ranking_average_pig.setText("平均找茬图片" + rankingDTO.getAverageFindNum() + "张");
            // A null list and an empty list both fall through to the empty state, which also hides
            // the first-reward label.
            if (rankingDTO.getLeaderBoardList() != null && rankingDTO.getLeaderBoardList().size() != 0) {
                tv_nodate.setVisibility(View.GONE);
                tv_zero_money.setVisibility(View.VISIBLE);
                rc_list.setVisibility(View.VISIBLE);
                scoreRankingAdapter.setNewData(rankingDTO.getLeaderBoardList());
            } else {
                tv_nodate.setVisibility(View.VISIBLE);
                tv_zero_money.setVisibility(View.GONE);
                rc_list.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void loadRankListFailed() {
        // The cached list is cleared and the views switch to the same empty state as an empty
        // successful result.
        rankingList = null;
        tv_nodate.setVisibility(View.VISIBLE);
        rc_list.setVisibility(View.GONE);
        tv_zero_money.setVisibility(View.GONE);
    }

    @Override
    public void showDialogLoading() {
        // Nothing is shown once the activity is finishing or the base class reports it destroyed,
        // because the window may already be gone.
        if (isFinishing() || isDestory()) {
            return;
        }
        // The dialog is created lazily, only once, and reused on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtils.getDialog(this, "加载中...");
        }
        // Any exception thrown by show is caught and ignored, so the screen stays usable with no
        // dialog.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void hiddenDialogLoading() {
        if (null != progressDialog) {
            // hide keeps the instance alive for the next showDialogLoading; onDestroy is where it
            // is dismissed.
            progressDialog.hide();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the field nulled so the destroyed activity's window is not
        // kept by it.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showMessage(String msg) {
        JHToastUtils.showShortToast(msg);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // ll_finish is the only view that has this activity registered as its click listener.
        if (vId == R.id.ll_finish) {
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int configOrientation = newConfig.orientation;
    }

    @Override
    public Context getViewContext() {
        return this;
    }


}
