/*
 * Shows a bottom-anchored dialog over an activity with a header image, two text lines and a
 * horizontally paging list of ads, held in one shared instance. A setParams call stores the
 * request values, and initDialog builds the views once. It then shows ads from a supplied list, or
 * fetches them ten per page through getAdData. When a scroll comes to rest, the dialog either
 * fetches the next page or turns on looping, updates the header from the snapped ad, and records a
 * cost once per ad id. Closing goes through a confirmation dialog, or through the third-party ad
 * callbacks, into closeDialog. closeDialog restores the orientation, cancels pending tasks and
 * resets paging and tracking state, so the next setParams starts from scratch.
 */
package com.jh.advertisement.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.advertisement.adapter.PositiveEnergyScreenVerticalItemAdapter;
import com.jh.advertisement.bean.PositiveEnergyCloseInquiryBean;
import com.jh.advertisement.common.HttpUtil;
import com.jh.advertisement.impl.AdOperationCallBackImpl;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.util.AdvertisementUtils;
import com.jh.advertisement.webservice.GetCoastADP;
import com.jh.amaplocationcomponent.location.LocationUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jh.utils.ViewUtils;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.bean.LoadAdBean;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.jinhe.publicAdvertisementInterface.interfaces.IPromotionCallBack;
import com.jinhe.publicAdvertisementInterface.interfaces.IThreeAdCallBack;
import com.jinhe.publicAdvertisementInterface.interfaces.OnDiaLogClickIsClose;
import com.pelmedor.commonlib.publicadvertisement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 正能量 --》 半屏广告位 竖屏页面
 * 直播框展示 正能量商品半屏 竖屏 页面
 */
public class PositiveEnergyHalfScreenVerticalDialog {
    private Activity mActivity;
    private Dialog dialog;
    private RecyclerView rl_ad;
    private ImageView iv_close;
    private ImageView iv_back;
    private TextView tv_ad_page_title_two;
    private TextView tv_ad_page_title_three;

    /**
     * Set from the activity's orientation on each setParams call. It picks the layout and window
     * height, and decides whether closeDialog switches the activity back to landscape.
     */
    private boolean isVertical = true;//是否是竖屏状态，默认是，其他情况为否
    private RelativeLayout rl_lay1;
    /**
     * The screen's short side: the width in portrait and the height in landscape. The header and
     * list sizes are derived from it.
     */
    private int width;//屏幕宽度

    private List<AdvertiseResponseDTO> adDto;//广告数据
    private int ProductType;//广告类型
    private String StoreId;
    private String taskId;//任务id
    private PositiveEnergyScreenVerticalItemAdapter mPositiveEnergyScreenVerticalItemAdapter;//适配器
    /**
     * MAX_SCALE and MIN_SCALE bound the vertical scale that scaleView applies to list items. An
     * item snapped at the list's start edge gets 1.0, and one a full item width away gets 0.8.
     */
    private static float MAX_SCALE = 1.0f;//视图设置缩放范围 最大值
    private static float MIN_SCALE = 0.8f;//视图设置缩放范围 最小值
    /**
     * Runs the delayed click-statistics call. mHandlers is separate and runs the delayed scroll to
     * the next item, and closeDialog clears both.
     */
    private Handler mHandler;//定时器
    private AdOperationCallBackImpl mAdOperationCallBackImpl;//三方广告加载
    private String currentImgUrl;//当前图片连接地址
    /**
     * Ad ids already charged in the current show, so each ad's cost is recorded at most once until
     * closeDialog clears the list.
     */
    private List<String> adIds = new ArrayList<>();//广告数据id集合
    /**
     * Paging state: page is sent as PageIndex and grows when the list is scrolled to its last
     * item. Loading stops once any response brings fewer than 10 ads or none.
     */
    private boolean isCanLoadMore = true;//是否加载更多
    private int page = 1;//当前的页码
    private PagerSnapHelper mPagerSnapHelper;
    /**
     * Adapter position of the snapped item, updated when scrolling comes to rest. It can exceed
     * the data size once looping is on, so it is reduced modulo the size before indexing.
     */
    private int currentPosition;
    private ProgressDialog progressDialog = null;
    private PositiveEnergyCloseInquiryBean mPositiveEnergyCloseInquiryBean;//关闭提示弹框信息
    private PositiveEnergyCloseInquiryDialog mPositiveEnergyCloseInquiryDialog;//关闭提示弹窗
    private OnDiaLogClickIsClose diaLogClickIsClose;//关闭dialog回调
    private Handler mHandlers;//定时器

    //单例模式
    private PositiveEnergyHalfScreenVerticalDialog() {

    }

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, when getInstance first
     * touches this class. Every caller therefore shares the fields below.
     */
    private static class SingletonHolder {
        private static PositiveEnergyHalfScreenVerticalDialog instance = new PositiveEnergyHalfScreenVerticalDialog();
    }

    public static PositiveEnergyHalfScreenVerticalDialog getInstance() {
        return PositiveEnergyHalfScreenVerticalDialog.SingletonHolder.instance;
    }

    /***
     * 设置显示参数
     * @param productType 广告类型
     * @param storeId   门店id
     * @param taskId    本次任务id
     * @param activity  上下文
     */
    public void setParams(List<AdvertiseResponseDTO> adDto, Activity activity, int productType, String storeId, String taskId, OnDiaLogClickIsClose diaLogClickIsClose) {
        //判断是否是竖屏
        isVertical = isScreenOriatationPortrait(activity);
        // Keeps the caller's list. If it is non-empty, initDialog shows it directly without a
        // network fetch.
        this.adDto = adDto;
        this.diaLogClickIsClose = diaLogClickIsClose;
        mActivity = activity;
        StoreId = storeId;
        this.taskId = taskId;
        ProductType = productType;
        // A landscape activity is forced to portrait right away in this overload. The other
        // overloads only do so after the first page of ads arrives.
        if (!isVertical) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initDialog();
        getCloseTip();
    }

    /**
     * Clears any earlier close callback and leaves adDto as it is. After closeDialog adDto is
     * null, so initDialog fetches the first page.
     */
    public void setParams(int productType, String storeId, String taskId, Activity activity) {
        isVertical = isScreenOriatationPortrait(activity);
        this.diaLogClickIsClose = null;
        ProductType = productType;
        StoreId = storeId;
        this.taskId = taskId;
        mActivity = activity;
        initDialog();
        getCloseTip();
    }

    /**
     * Same as the overload above, but keeps the given close callback. closeDialog reports to it
     * with the value 2.
     */
    public void setParams(int productType, String storeId, String taskId, Activity mActivity, OnDiaLogClickIsClose diaLogClickIsClose) {
        isVertical = isScreenOriatationPortrait(mActivity);
        ProductType = productType;
        StoreId = storeId;
        this.taskId = taskId;
        this.mActivity = mActivity;
        this.diaLogClickIsClose = diaLogClickIsClose;
        initDialog();
        getCloseTip();
    }

    /**
     * 初始化dialog样式
     */
    private void initDialog() {
        View mView = null;
        // Views are inflated only while no dialog exists. closeDialog nulls the dialog, so each
        // new show after a close gets fresh views, while a repeated setParams on an open dialog
        // reuses them.
        if (dialog == null) {
            if (isVertical) {
                mView = LayoutInflater.from(mActivity).inflate(R.layout.lay_positive_energy_vertical_half_screen, null);
            } else {
                mView = LayoutInflater.from(mActivity).inflate(R.layout.lay_positive_energy_vertical_full_half_screen, null);
            }
            iv_close = mView.findViewById(R.id.iv_close);
            iv_back = mView.findViewById(R.id.iv_back);
            tv_ad_page_title_two = mView.findViewById(R.id.tv_ad_page_title_two);
            tv_ad_page_title_three = mView.findViewById(R.id.tv_ad_page_title_three);
            rl_ad = mView.findViewById(R.id.rl_ad);
            rl_lay1 = mView.findViewById(R.id.rl_lay1);

            if (isVertical) {
                // Both branches take the shorter screen side. With a width of 1080 this gives a
                // header and back image of 1080 x 609 (0.564) and a list height of 342 (0.317).
                width = ViewUtils.getScreenWidth(mActivity);
            } else {
                width = ViewUtils.getScreenHeight(mActivity);

            }
            ViewGroup.LayoutParams params = rl_lay1.getLayoutParams();
            params.height = (int) (width * 0.564);
            params.width = width;
            rl_lay1.setLayoutParams(params);


            ViewGroup.LayoutParams backParams = iv_back.getLayoutParams();
            backParams.height = (int) (width * 0.564);
            backParams.width = width;
            iv_back.setLayoutParams(backParams);

            ViewGroup.LayoutParams listParams = rl_ad.getLayoutParams();
            listParams.height = (int) (width * 0.317);
            listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_ad.setLayoutParams(listParams);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled at once so repeated taps cannot open several
                    // confirmations. Status 1 from the confirmation closes everything, and any
                    // other status enables it again.
                    iv_close.setEnabled(false);
                    if (null == mPositiveEnergyCloseInquiryDialog) {
                        // The confirmation is built once per show with the tip bean held at that
                        // moment. A tip that arrives later is not passed to an existing
                        // confirmation.
                        mPositiveEnergyCloseInquiryDialog = new PositiveEnergyCloseInquiryDialog(mActivity, mPositiveEnergyCloseInquiryBean);
                    }
                    mPositiveEnergyCloseInquiryDialog.show(new PositiveEnergyCloseInquiryDialog.OnCloseDialogClick() {
                        @Override
                        public void onClose(int status) {
                            if (status == 1) {
                                closeDialog();
                            } else {
                                iv_close.setEnabled(true);
                            }
                        }
                    });

                }
            });
            dialog = new Dialog(mActivity, R.style.WheelDialogStyle);
            dialog.setContentView(mView);
            // Neither a back press nor an outside touch dismisses the dialog. It closes only
            // through the close button or the third-party ad callbacks that call closeDialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // In portrait the window hugs its content at the bottom, while in landscape it fills
            // the screen height.
            if (isVertical) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(lp);
        }

        /**
         * 初始化三方广告
         */
        if (ProductType == 75 || ProductType == 59) {
            // For product types 75 and 59 the third-party interstitial is prepared on every
            // initDialog call with a fixed placement id. A fallback ad can then load quickly if
            // the ad fetch yields nothing.
            LoadAdBean adBean = LoadAdBean.creat("e85e3a56d6eda5055d", LoadAdBean.AdTypeEnum.INTERSTITIAL).build();
            if (null == mAdOperationCallBackImpl) {
                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
            }
            mAdOperationCallBackImpl.initAd(mActivity, adBean);
        }

        //判断广告数据是否存在
        if (adDto != null && adDto.size() > 0) {
            // Data already present is shown at once. Otherwise the dialog is shown only when the
            // first fetched page has ads, so an empty fetch never displays an empty dialog.
            initData();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            getAdData(ProductType, StoreId);
        }
    }

    /**
     * 初始化广告数据
     */
    private void initData() {
        if (adDto == null || adDto.size() == 0) {
            return;
        }
        /**
         * 判断加载数量 是否大于 10 如果小于10 直接滑动到底部时 轮训第一条数据 停止加载
         * */
        if (adDto.size() < 10) {
            isCanLoadMore = false;
        }

        //默认取第一条数据 更新recycleview
        if (!adIds.contains(adDto.get(0).getADId())) {
            adIds.add(adDto.get(0).getADId());
            //添加广告消耗
            AdvertiseOperateManager.getInstance().setEnergyAdCost(mActivity, adDto.get(0), 1);
        }

        handleOutData(adDto.get(0));//外部界面数据处理

        handleExtensionData(adDto);//处理recycleview信息

    }

    /***
     * 处理recycleview信息
     * @param adDto
     */
    private void handleExtensionData(List<AdvertiseResponseDTO> adDto) {
        // The first call sets up the adapter, the horizontal layout, the pager snapping and the
        // listeners. Later calls only hand new data to the existing adapter and rescale the
        // visible items.
        if (null == mPositiveEnergyScreenVerticalItemAdapter) {
            // The adapter receives the same list object that adDto refers to at this moment.
            mPositiveEnergyScreenVerticalItemAdapter = new PositiveEnergyScreenVerticalItemAdapter(mActivity, adDto, width, 2);
            rl_ad.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // 先实例化SnapHelper
            mPagerSnapHelper = new PagerSnapHelper();
// 绑定到recyclerview
            mPagerSnapHelper.attachToRecyclerView(rl_ad);
            rl_ad.setAdapter(mPositiveEnergyScreenVerticalItemAdapter);
            rl_ad.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (recyclerView != null && recyclerView.getChildCount() > 0) {
                            try {
                                // 获取停在屏幕中间的View的位置
                                currentPosition = ((RecyclerView.LayoutParams) mPagerSnapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams()).getViewAdapterPosition();
                                Log.e("pppp", currentPosition + "///");
                                // At the last item while pages remain, the next page is requested.
                                // With no pages left and looping not yet on, looping is turned on
                                // at the last real item and the visible items are rescaled.
                                if (isCanLoadMore && currentPosition == mPositiveEnergyScreenVerticalItemAdapter.getItemCount() - 1) {
                                    page++;
                                    getAdData(ProductType, StoreId);
                                } else if (!isCanLoadMore && !mPositiveEnergyScreenVerticalItemAdapter.isCanLoop() && currentPosition == mPositiveEnergyScreenVerticalItemAdapter.getData().size() - 1) {
                                    mPositiveEnergyScreenVerticalItemAdapter.setCanLoop(true);
                                    scaleView(rl_ad);
                                }
                                // The modulo wraps looped positions back into the data list. For
                                // example, with 4 ads, position 5 shows ad 1.
                                handleOutData(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition % mPositiveEnergyScreenVerticalItemAdapter.getData().size()));

                                // The cost is counted only the first time an ad id settles in view
                                // during this show.
                                if (!adIds.contains(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition % mPositiveEnergyScreenVerticalItemAdapter.getData().size()).getADId())) {
                                    adIds.add(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition % mPositiveEnergyScreenVerticalItemAdapter.getData().size()).getADId());
                                    //添加广告消耗
                                    AdvertiseOperateManager.getInstance().setEnergyAdCost(mActivity, mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition % mPositiveEnergyScreenVerticalItemAdapter.getData().size()), 1);
                                }
                            } catch (Exception e) {
                                Log.e("pppp", e.getMessage() + "///");
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Rescaled on every scroll step so the items shrink and grow smoothly as they
                    // move toward or away from the start edge.
                    scaleView(rl_ad);
                }
            });

            mPositiveEnergyScreenVerticalItemAdapter.setOnItemClickCallBack(new PositiveEnergyScreenVerticalItemAdapter.OnItemClickCallBack() {
                @Override
                public void onItemClick(int position) {
                    // A rapid second tap is dropped, so a click is not counted or advanced twice.
                    if (AdvertisementUtils.isFastDoubleClick()) {
                        return;
                    }
                    AdvertiseResponseDTO mAdvertiseResponseDTO = mPositiveEnergyScreenVerticalItemAdapter.getData().get(position);
                    int popularizingType = mAdvertiseResponseDTO.getPopularizingType();
                    // Popularizing types other than 5, 6 and 7 update the item and move to the
                    // next one immediately. All types then go through the delayed click call.
                    if (popularizingType != 5 && popularizingType != 6 && popularizingType != 7) {
                        refreshRecycleviewUI(mAdvertiseResponseDTO);
                    }
                    // AdProductType must be a numeric string, because parseInt throws on anything
                    // else. The parsed value is passed as the ad position argument.
                    clickManage(Integer.parseInt(mAdvertiseResponseDTO.getAdProductType()), 0, mAdvertiseResponseDTO);//接口调用广告数据统计
                }
            });
        } else {
            mPositiveEnergyScreenVerticalItemAdapter.refreshData(adDto);
            scaleView(rl_ad);
        }
    }

    private void refreshRecycleviewUI(AdvertiseResponseDTO mAdvertiseResponseDTO) {
        // The receivable flag flips only once, so calling this again after a successful click just
        // schedules another advance.
        if (mAdvertiseResponseDTO.isCanReceiveState()) {
            mAdvertiseResponseDTO.setCanReceiveState(false);
            mPositiveEnergyScreenVerticalItemAdapter.notifyDataSetChanged();
            scaleView(rl_ad);
        }
        if (null == mHandlers) {
            mHandlers = new Handler();
        }
        // After 600 ms the list moves one item on, using the current position at that time.
        // Nothing happens if that is already the last adapter item.
        mHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPosition < mPositiveEnergyScreenVerticalItemAdapter.getItemCount() - 1) {
                    rl_ad.smoothScrollToPosition(currentPosition + 1);
                }
            }
        }, 600L);
    }

    /**
     * 设置缩放
     *
     * @param recyclerView
     */
    private void scaleView(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            // The scale fraction is the item's distance from the list's start padding, divided by
            // its width and capped at 1. For an item 600 wide and 300 from the edge, scale is 0.5,
            // so scaleY is 1.0 - 0.5 * 0.2 = 0.9.
            float scale = Math.min(1.0f, Math.abs(view.getLeft() - rl_ad.getPaddingStart()) * 1.0f / view.getWidth());
            view.setScaleY(MAX_SCALE - scale * (MAX_SCALE - MIN_SCALE));
        }
    }

    //广告点击 接口调用 数据统计
    private void clickManage(int adPosition, int adType, AdvertiseResponseDTO mAdvertiseResponseDTO) {
        if (null == mHandler) {
            mHandler = new Handler();
        }
        // The statistics call runs 300 ms after the tap. On success the same item gets the update
        // that refreshRecycleviewUI makes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseOperateManager.getInstance().clickAdvertiseNew2(mActivity, mAdvertiseResponseDTO, adPosition, adType, true, new IPromotionCallBack() {
                    @Override
                    public void promotionSuccess() {
                        // The dialog may have closed before the reply came.
                        if (mPositiveEnergyScreenVerticalItemAdapter != null) {
                            refreshRecycleviewUI(mAdvertiseResponseDTO);
                        }
                    }

                    @Override
                    public void promotionFailed() {

                    }
                });
            }
        }, 300L);
    }

    /**
     * 外部界面数据处理
     */
    private void handleOutData(final AdvertiseResponseDTO mAdvertiseResponseDTO) {
        // An ad with no image shows the default background. A new image is loaded only when the
        // URL differs from the last one loaded, so scrolling between ads with the same header does
        // not reload it.
        if (TextUtils.isEmpty(mAdvertiseResponseDTO.getImageUrl())) {
            iv_back.setImageDrawable(mActivity.getDrawable(R.drawable.bg_half_screen));
        } else if (TextUtils.isEmpty(currentImgUrl) || !currentImgUrl.equals(mAdvertiseResponseDTO.getImageUrl())) {
            currentImgUrl = mAdvertiseResponseDTO.getImageUrl();
            JHImageLoader.with(mActivity).url(mAdvertiseResponseDTO.getImageUrl()).error(R.drawable.bg_half_screen).scale(2).into(iv_back);
        }
        // The second title view shows the ad's title-three field. The third view joins the user
        // total and the total amount with a space.
        tv_ad_page_title_two.setText(mAdvertiseResponseDTO.getAdPageTitleThree());
        tv_ad_page_title_three.setText(mAdvertiseResponseDTO.getUserTotal() + " " + mAdvertiseResponseDTO.getUserTotalAmount());
    }

    /**
     * 获取广告数据
     */
    private void getAdData(int productType, String mStoreId) {
        // The loading dialog stays up until a result path calls hideLoading.
        showLoading();
        ArrayMap<String, Object> mAdvertiseMap = new ArrayMap<>();//参数
        mAdvertiseMap.put("AppId", AppSystem.getInstance().getAppId());//应用ID
        mAdvertiseMap.put("FromAppId", AppSystem.getInstance().getAppId()); //投放应用ID
        mAdvertiseMap.put("UserId", ContextDTO.getUserId());
        mAdvertiseMap.put("ProductType", productType);
        mAdvertiseMap.put("IsAnon", !ILoginService.getIntance().isUserLogin());
        // An empty store id is replaced by a fixed constant so the StoreId key is always present.
        if (TextUtils.isEmpty(mStoreId)) {
            mAdvertiseMap.put("StoreId", "00000000-0000-0000-0000-000000000000");
        } else {
            mAdvertiseMap.put("StoreId", mStoreId);
        }
        mAdvertiseMap.put("AreaCode", getAreCode());
        if (!TextUtils.isEmpty(taskId)) {
            mAdvertiseMap.put("taskId", taskId);//任务id
        }
        mAdvertiseMap.put("AppVersion", AppSystem.getInstance().getVersionName());//APP版本
        mAdvertiseMap.put("PhoneBrand", android.os.Build.BRAND);//手机品牌
        mAdvertiseMap.put("PhoneModel", android.os.Build.MODEL);//手机型号
        mAdvertiseMap.put("Device_Model", android.os.Build.MODEL);//设备型号
        mAdvertiseMap.put("Device_Info", android.os.Build.VERSION.RELEASE);//系统版本
        mAdvertiseMap.put("ClientType", "android");
        // PageSize 10 matches the fewer-than-10 checks that end paging.
        mAdvertiseMap.put("PageSize", 10);
        mAdvertiseMap.put("PageIndex", page);
        new GetCoastADP(new IGetAdData<AdvertiseResponseBean>() {

            @Override
            public void getAdSuccess(AdvertiseResponseBean mAdvertiseResponseBean) {
                // A reply that comes after closeDialog belongs to the closed show.
                if (dialog == null) {
                    return;
                }
                if (mAdvertiseResponseBean.getData() != null && mAdvertiseResponseBean.getData().size() > 0) {//数据获取成功
                    hideLoading();
                    adDto = mAdvertiseResponseBean.getData();
                    // The first page builds the list and shows the dialog, forcing portrait for a
                    // landscape activity first. Later pages are passed to the existing adapter.
                    if (page == 1) {
                        if (!isVertical) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        initData();
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        handleExtensionData(adDto);
                    }
                    /**
                     * 判断加载数量 是否大于 10 如果小于10 停止loadmore
                     * */
                    if (mAdvertiseResponseBean.getData().size() < 10) {
                        isCanLoadMore = false;
                    }

                } else {//数据获取失败
                    // An empty page ends paging. On the first page, types 75 and 59 fall back to
                    // the third-party ad, and other types close at once because nothing can be
                    // shown.
                    isCanLoadMore = false;
                    /**
                     * 请求数据失败 如果为指定广告类型 则加载三方占位广告
                     */
                    if (page <= 1) {
                        if (ProductType == 75 || ProductType == 59) {
                            if (null == mAdOperationCallBackImpl) {
                                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
                            }
                            mAdOperationCallBackImpl.loadAd(new IThreeAdCallBack() {

                                @Override
                                public void onAdExpose() {

                                }

                                @Override
                                public void onAdClick() {

                                }

                                // Closing or failing the fallback ad closes this dialog too.
                                // Receiving it only removes the loading indicator.
                                @Override
                                public void onAdClose() {
                                    closeDialog();
                                }

                                @Override
                                public void onAdReceive() {
                                    hideLoading();
                                }

                                @Override
                                public void onAdReady() {

                                }

                                @Override
                                public void onAdFailed() {
                                    hideLoading();
                                    closeDialog();
                                }

                                @Override
                                public void onVideoCache() {

                                }

                                @Override
                                public void onVideoComplete() {

                                }

                                @Override
                                public void onVideoError() {

                                }

                                @Override
                                public void onReward() {

                                }
                            });
                        } else {
                            hideLoading();
                            closeDialog();
                        }
                    } else {
                        // An empty later page leaves the page number as it is, and the
                        // already-loaded list stays on screen.
                        hideLoading();
                    }

                }
            }

            @Override
            public void getADError(String reason) {
                if (dialog == null) {
                    return;
                }
                // Errors follow the same first-page fallback as an empty response.
                if (page <= 1) {
                    if (ProductType == 75 || ProductType == 59) {
                        if (null == mAdOperationCallBackImpl) {
                            mAdOperationCallBackImpl = new AdOperationCallBackImpl();
                        }
                        mAdOperationCallBackImpl.loadAd(new IThreeAdCallBack() {

                            @Override
                            public void onAdExpose() {

                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdClose() {
                                closeDialog();
                            }

                            @Override
                            public void onAdReceive() {
                                hideLoading();
                            }

                            @Override
                            public void onAdReady() {

                            }

                            @Override
                            public void onAdFailed() {
                                hideLoading();
                                closeDialog();
                            }

                            @Override
                            public void onVideoCache() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {

                            }

                            @Override
                            public void onReward() {

                            }
                        });
                    } else {
                        hideLoading();
                        closeDialog();
                    }
                } else {
                    // Unlike the empty-response path, a failed later page lowers the page number
                    // again. Reaching the end once more then re-requests that same page.
                    hideLoading();
                    //数据请求失败 页面页码还原
                    page--;
                }
            }
        }).getAdData(mAdvertiseMap);
    }

    private String getAreCode() {
        // A non-empty code is sent with a "3-" prefix. An empty or null code is returned
        // unchanged.
        String areaCode = LocationUtils.getInstance().getLastAdCode();
        if (!TextUtils.isEmpty(areaCode)) {
            areaCode = "3-" + areaCode;
        }
        return areaCode;
    }

    /**
     * 关闭加载动画
     */
    private void hideLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was cancelled with back, so the next showLoading builds
        // one for the activity of that time.
        progressDialog = null;
    }

    /*
     * 显示加载状态
     * */
    private void showLoading() {
        // Nothing is shown without a live activity, since a dialog needs a usable window.
        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (null == progressDialog) {
            progressDialog = ProgressDialogUtils.getDialog(mActivity, "加载中...");
        }
        // Any failure to show the loading dialog is ignored, so the fetch still goes ahead.
        try {
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 判断当前Activity是竖屏还是横屏
     *
     * @param activity
     * @return true竖屏 false横屏
     */
    public static boolean isScreenOriatationPortrait(Activity activity) {
        // Returns true only for ORIENTATION_PORTRAIT. Every other value, including undefined,
        // counts as landscape.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * 关闭dialog
     */
    public void closeDialog() {
        // closeDialog reads iv_close without a null check, so it must only be called after
        // setParams has run initDialog at least once.
        if (iv_close.getVisibility() == View.VISIBLE) {
            iv_close.setVisibility(View.GONE);
        }
        // A dialog opened from landscape hands the activity back to landscape, matching the switch
        // to portrait made when it was shown.
        if (!isVertical) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        if (diaLogClickIsClose != null) {
            diaLogClickIsClose.isCloseActivity(2);
        }
        if (dialog != null) {
            // Nulling the dialog makes late network replies return early and makes the next
            // initDialog inflate new views.
            dialog.dismiss();
            dialog = null;
        }
        if (mAdOperationCallBackImpl != null) {
            mAdOperationCallBackImpl = null;
        }
        if (adDto != null) {
            adDto = null;
        }
        hideLoading();
        // Paging restarts from page 1 with loading allowed, so the next show fetches from the
        // beginning.
        page = 1;
        isCanLoadMore = true;
        // Position, image and cost-tracking state are reset only when the list was set up.
        if (mPositiveEnergyScreenVerticalItemAdapter != null) {
            mPositiveEnergyScreenVerticalItemAdapter = null;
            currentPosition = 0;
            progressDialog = null;
            currentImgUrl = null;
            adIds.clear();
        }
        if (null != mPositiveEnergyCloseInquiryDialog) {
            mPositiveEnergyCloseInquiryDialog.closePositiveEnergyCloseInquiryDialog();
            mPositiveEnergyCloseInquiryDialog = null;
        }
        if (null != mHandler) {
            // Pending click and scroll tasks are dropped, so none of them runs against a closed
            // dialog.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mHandlers) {
            mHandlers.removeCallbacksAndMessages(null);
            mHandlers = null;
        }
        if (null != iv_close) {
            iv_close.setEnabled(true);
        }
        if (null != mPositiveEnergyCloseInquiryBean) {
            mPositiveEnergyCloseInquiryBean = null;
        }
    }

    /**
     * 获取关闭提示弹窗信息
     */
    private void getCloseTip() {
        // Close stays disabled until the tip request ends, whether it succeeds or fails. The
        // confirmation is therefore normally built after the tip has had a chance to arrive.
        iv_close.setEnabled(false);
        HttpRequestUtils.getHttpData(HttpUtil.getADAwardRankUrl(), new ICallBack<PositiveEnergyCloseInquiryBean>() {
            @Override
            public void success(PositiveEnergyCloseInquiryBean result) {
                iv_close.setEnabled(true);
                // A null result keeps any tip already held. After closeDialog that is null, and
                // the confirmation is built with null.
                if (null != result) {
                    mPositiveEnergyCloseInquiryBean = result;
                }
            }

            @Override
            public void fail(String err, boolean isNetError) {
                iv_close.setEnabled(true);
            }
        }, PositiveEnergyCloseInquiryBean.class);
    }
}
