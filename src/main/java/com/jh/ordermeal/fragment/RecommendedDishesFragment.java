/*
 * Shows one recommended dish with its picture, view count and like count. It records a view when
 * the page becomes visible and batches like taps before reporting them. The dish bean arrives
 * through fragment arguments and is read in onViewCreated. Its counts are updated locally
 * alongside each presenter call so the labels stay in step. Like taps add to starNum; a timer
 * sends the batch once taps pause for over a second, and onDestroy sends any remainder. A study
 * button appears only when a player component implementation is found.
 */
package com.jh.ordermeal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ordermeal.R;
import com.jh.ordermeal.like.KsgLikeView;
import com.jh.ordermeal.mvp.recommendeddishes.IRecommendDishesView;
import com.jh.ordermeal.mvp.recommendeddishes.RecommendDishesModel;
import com.jh.ordermeal.mvp.recommendeddishes.RecommendDishesPresenter;
import com.jh.ordermeal.utils.StarCountDownTimer;
import com.jh.ordermealinterface.bean.RecommendedDishesResponse;
import com.pelmedor.shortvideointerface.constants.ShortVideoConstants;
import com.pelmedor.shortvideointerface.interfaces.IStartPlayerActivity;

public class RecommendedDishesFragment extends OrderMealBaseFragment implements View.OnClickListener, IRecommendDishesView {

    private KsgLikeView mLikeView;
    private static final String RECOMMENDEDDISHESFRAGMENTDATAKEY = "RecommendedDishesFragmentDataKey";
    private RecommendedDishesResponse.DataBean mRecommendedDishesResponse;
    private ImageView ivPic;
    private TextView tvSee;
    private TextView tvGreat;
    private int starNum;
    private StarCountDownTimer countDownTimer;
    private long lastStartTime;
    private TextView tvGoAtudyMake;
    private IStartPlayerActivity iStartPlayerActivity;
    private RecommendDishesPresenter recommendDishesPresenter;

    /**
     * Stores the bean as Serializable under the argument key that getBundleData reads back.
     */
    public static RecommendedDishesFragment getInstance(RecommendedDishesResponse.DataBean mRecommendedDishesResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECOMMENDEDDISHESFRAGMENTDATAKEY,mRecommendedDishesResponse);
        RecommendedDishesFragment recommendedDishesFragment = new RecommendedDishesFragment();
        recommendedDishesFragment.setArguments(bundle);
        return recommendedDishesFragment;
    }

    @Override
    public void initPresenter() {
        recommendDishesPresenter = new RecommendDishesPresenter(new RecommendDishesModel());
        recommendDishesPresenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts a view each time the page becomes visible with its view ready; if the page
        // becomes visible first, the flag defers the count to onViewCreated.
        if (isVisibleToUser && mIsViewCreatetd) {
            addSeeNum();
        } else if(isVisibleToUser && !mIsViewCreatetd){
            isViewnNoCreatetdButVisibleToUser=true;
        }
    }

    private boolean isViewnNoCreatetdButVisibleToUser;
    private void addSeeNum() {
        // Skips when the view or data is missing. Otherwise it reports to the presenter and raises
        // the shown count by one at once, e.g. 9999 becomes 10000 and displays as "1.0万+".
        if (tvSee!=null && mRecommendedDishesResponse!=null) {
            recommendDishesPresenter.addSeeNum(mRecommendedDishesResponse.getId());
            int viewCount = mRecommendedDishesResponse.getViewCount();
            viewCount += 1;
            mRecommendedDishesResponse.setViewCount(viewCount);
            tvSee.setText(formatNumber(viewCount));
        }
    }

    @Override
    public void unBindPresenter() {
        if (recommendDishesPresenter!=null) {
            recommendDishesPresenter.deachView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommended_dishes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated creates the presenter, so it must run before the deferred addSeeNum
        // below.
        super.onViewCreated(view, savedInstanceState);
        getBundleData();
        initView(view);
        initListener();
        initData();
        if (isViewnNoCreatetdButVisibleToUser) {
            addSeeNum();
            isViewnNoCreatetdButVisibleToUser = false;
        }
    }

    private void initData() {
        // Relies on getBundleData having set the bean first.
        JHImageLoader.with(getActivity()).url(mRecommendedDishesResponse.getRecommendPicture()).scale(2).into(ivPic);
        tvGreat.setText(formatNumber(mRecommendedDishesResponse.getStarCount()));
        tvSee.setText(formatNumber(mRecommendedDishesResponse.getViewCount()));
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(RECOMMENDEDDISHESFRAGMENTDATAKEY)) {
                mRecommendedDishesResponse = (RecommendedDishesResponse.DataBean) bundle.get(RECOMMENDEDDISHESFRAGMENTDATAKEY);
            }
        }
    }

    private void initListener() {
        tvGreat.setOnClickListener(this);
        tvGoAtudyMake.setOnClickListener(this);
    }

    private void initView(View view) {
        mLikeView = view.findViewById(R.id.likeview);
        ivPic = view.findViewById(R.id.iv_pic);
        tvSee = view.findViewById(R.id.tv_see);
        tvGreat = view.findViewById(R.id.tv_great);
        tvGoAtudyMake = view.findViewById(R.id.tv_go_study_make);
        // Looks up a player implementation by component name; the study button is shown only when
        // one is found.
        iStartPlayerActivity = (IStartPlayerActivity) ImplerControl.getInstance().getImpl(ShortVideoConstants.COMPONENTNAME,
                "IStartPlayerActivity", null);
        if (iStartPlayerActivity != null) {
            tvGoAtudyMake.setVisibility(View.VISIBLE);
        } else {
            tvGoAtudyMake.setVisibility(View.GONE);
        }

        setLikeViewLocation();
    }

    private void setLikeViewLocation() {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Centres the like view over the like label: label x 100, width 80 and like view
                // width 40 give a left margin of 100 + 40 - 20 = 120. The listener removes itself
                // so this runs once, after the first layout when widths are known.
                float x = tvGreat.getX();
                int width = tvGreat.getWidth();
                int likeViewWidth = mLikeView.getWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLikeView.getLayoutParams();
                layoutParams.leftMargin = (int) x + width / 2 - likeViewWidth / 2;
                mLikeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        mLikeView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_great) {

            // Each tap adds to starNum, and the label shows the stored count plus the pending
            // taps.
            mLikeView.addFavors(5);
            starNum++;

            tvGreat.setText(formatNumber(mRecommendedDishesResponse.getStarCount() + starNum));

            if (countDownTimer == null) {
                // The long total duration keeps the timer ticking about once a second until it
                // cancels itself; the timer is created once and reused.
                countDownTimer = new StarCountDownTimer(10010 * 1000, 1001) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Sends the batch only when over a second has passed since the last tap,
                        // so a burst of taps goes as one request. The count is folded into the
                        // bean and starNum is reset before the timer stops.
                        if (mRecommendedDishesResponse != null && (System.currentTimeMillis() - lastStartTime) > 1000) {
                            recommendDishesPresenter.addGreatNum(mRecommendedDishesResponse.getId(),starNum);
                            mRecommendedDishesResponse.setStarCount(mRecommendedDishesResponse.getStarCount() + starNum);
                            starNum = 0;
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
            }
            if (!countDownTimer.isStart()) {
                countDownTimer.start();
            }
            // Updated on every tap, which pushes the next send back by restarting the pause that
            // onTick measures.
            lastStartTime = System.currentTimeMillis();
        } else if (id == R.id.tv_go_study_make) {
            if (iStartPlayerActivity != null) {
                iStartPlayerActivity.startPlayerActivity(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and sends any taps it had not yet reported, so none are lost when the
        // page goes away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mRecommendedDishesResponse!=null) {
            if (starNum>0) {
                recommendDishesPresenter.addGreatNum(mRecommendedDishesResponse.getId(),starNum);
                mRecommendedDishesResponse.setStarCount(mRecommendedDishesResponse.getStarCount() + starNum);
                starNum = 0;
            }
        }
    }

    private String formatNumber(int num) {
        // Shortens large counts with 万 (ten thousand): 234567 gives "20万+", 12345 gives "1.2万+",
        // and values under 10000 print as they are.
        if (num >= 100000) {
            return num / 100000 + "0万+";
        } else if(num >= 10000){
            return (num / 1000)/10f + "万+";
        } else {
            return num + "";
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setGreatNum() {

    }

    @Override
    public void setSeeNum() {

    }
}
