/*
 * Runs one shared full-screen dialog that pages horizontally through ads, one card per screen, and
 * keeps a background image, two titles and a sponsor link in step with the card snapped into view.
 * Each setParams overload stores the caller's activity and ids, then calls initDialog and
 * getCloseTip. initDialog builds the dialog if none exists, then shows the ads it was given or
 * requests page 1 through getAdData; getCloseTip fetches the text for the close confirmation.
 * Reaching the last card requests another page of 10, and once no pages remain the adapter is
 * switched to looping. Each ad id is reported as exposed once per show, and closeDialog resets
 * this shared state so the next setParams starts over.
 */
package com.jh.advertisement.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.advertisement.adapter.PositiveEnergyScreenVerticalItemAdapter;
import com.jh.advertisement.bean.PositiveEnergyCloseInquiryBean;
import com.jh.advertisement.common.HttpUtil;
import com.jh.advertisement.impl.AdOperationCallBackImpl;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.reflect.JHWebReflection;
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
import com.jh.webviewinterface.dto.JHWebViewData;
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

public class PositiveEnergyFullScreenVerticalDialog {
    /**
     * Horizontal pager of ad cards; the card it snaps to sets currentPosition, the background and
     * the titles.
     */
    private RecyclerView rl_ad;
    private Activity mActivity;
    private ImageView iv_close;
    private ImageView iv_back;
    private TextView tv_ad_page_title_two;
    private TextView tv_ad_page_title_three;
    private TextView tv_link;
    private AdOperationCallBackImpl mAdOperationCallBackImpl;//广告加载类
    private OnDiaLogClickIsClose diaLogClickIsClose;
    private Dialog dialog;
    private PositiveEnergyScreenVerticalItemAdapter mPositiveEnergyScreenVerticalItemAdapter;
    private int width;
    private int height;
    /**
     * Orientation read at the latest setParams. False means the activity was landscape, so it is
     * turned to portrait for the show and set back to landscape by closeDialog.
     */
    private boolean isVertical = true; //默认竖屏
    /**
     * Sent to the server as ProductType. The values 75 and 59 also turn on the interstitial
     * preload and the third-party fallback used when page 1 brings no ads.
     */
    private int ProductType;
    //店铺id
    private String StoreId;
    //任务id
    private String taskId;
    /**
     * Text for the close confirmation. getCloseTip fills it and closeDialog clears it; it is
     * handed to the confirmation dialog when that dialog is first built in a show.
     */
    private PositiveEnergyCloseInquiryBean mPositiveEnergyCloseInquiryBean;

    /**
     * 缩放实例
     **/
    private static float MIN_SCALE = 0.8f;
    /**
     * Scale range for cards: a card aligned with the pager's start padding keeps its full height,
     * and one a full card width away or more drops to 80%.
     */
    private static float MAX_SCALE = 1f;
    //当前滑动到第几个
    private int currentPosition;
    //广告背景图片
    private String currentImgUrl;

    /**
     * mHandler runs the delayed click reports and mHandlers the delayed advance to the next card;
     * closeDialog removes pending work from both.
     */
    private Handler mHandler;
    private Handler mHandlers;

    private List<AdvertiseResponseDTO> adDto;
    //控制调用几次，相同广告只经曝光一次
    private List<String> adIds = new ArrayList<>();

    /**
     * 滑动到底部是否可以加载新的广告了
     **/
    private boolean isCanLoadMore = true;
    /**
     * Sent as PageIndex. It starts at 1, rises by one per load-more, steps back after a failed
     * load-more and returns to 1 in closeDialog.
     */
    private int page = 1;
    /**
     * Loading indicator, created lazily by showLoading and dropped by hideLoading.
     */
    private ProgressDialog progressDialog = null;

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static PositiveEnergyFullScreenVerticalDialog instance = new PositiveEnergyFullScreenVerticalDialog();
    }

    /**
     * Private, so every caller works through getInstance and shares one set of fields.
     */
    private PositiveEnergyFullScreenVerticalDialog() {
    }

    public static PositiveEnergyFullScreenVerticalDialog getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * @param adDto      广告数据
     * @param activity   当前Activity
     * @param ProductType  广告位类型
     */
    public void setParams(List<AdvertiseResponseDTO> adDto, Activity activity, int ProductType,
                          String StoreId, String taskId, OnDiaLogClickIsClose diaLogClickIsClose) {
        // Recorded before the activity is forced to portrait so that closeDialog knows whether to
        // put landscape back.
        isVertical = isScreenOriatationPortrait(activity);
        this.adDto = adDto;
        this.diaLogClickIsClose = diaLogClickIsClose;
        //横屏强制转竖屏
        if (isVertical == false) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mActivity = activity;
        this.StoreId = StoreId;
        this.taskId = taskId;
        this.ProductType = ProductType;

        // initDialog must run first because getCloseTip disables iv_close, which initDialog
        // inflates.
        initDialog();
        getCloseTip();

    }

    /**
     * @param activity   当前Activity
     * @param ProductType  广告位类型
     */
    public void setParams(int ProductType, String StoreId, String taskId, Activity activity) {
        isVertical = isScreenOriatationPortrait(activity);
        // Drops any listener left from an earlier show, so closeDialog notifies nobody. adDto is
        // not set here; after closeDialog it is null, so initDialog requests page 1 from the
        // network.
        this.diaLogClickIsClose = null;

        this.ProductType = ProductType;
        this.StoreId = StoreId;
        this.taskId = taskId;
        mActivity = activity;

        initDialog();
        getCloseTip();

    }

    /**
     * Unlike the list-taking overload, this one does not turn the activity to portrait at once;
     * that happens when page 1 arrives in getAdSuccess.
     */
    public void setParams(int ProductType, String StoreId, String taskId, Activity activity,OnDiaLogClickIsClose diaLogClickIsClose) {
        isVertical = isScreenOriatationPortrait(activity);

        this.ProductType = ProductType;
        this.StoreId = StoreId;
        this.taskId = taskId;
        mActivity = activity;
        this.diaLogClickIsClose = diaLogClickIsClose;

        initDialog();
        getCloseTip();

    }

    /**
     * Views and the dialog are built only while dialog is null, which holds on first use and after
     * every closeDialog, so each show gets a fresh view tree. The ad part below runs on every
     * call.
     */
    private void initDialog() {
        if (dialog == null) {
            // 填充对话框的布局
            View view = LayoutInflater.from(mActivity).inflate(R.layout.lay_positive_energy_vertical_full_screen, null);
            //初始化控件
            iv_close = view.findViewById(R.id.iv_close);
            iv_back = view.findViewById(R.id.iv_back);
            tv_ad_page_title_two = view.findViewById(R.id.tv_ad_page_title_two);
            tv_ad_page_title_three = view.findViewById(R.id.tv_ad_page_title_three);
            rl_ad = view.findViewById(R.id.rl_ad);
            tv_link = view.findViewById(R.id.tv_link);

            //重新获取屏幕宽高
            if (isVertical == true) {
                // When the activity was landscape at call time the two readings are swapped,
                // because the dialog is shown in portrait.
                width = ViewUtils.getScreenWidth(mActivity);
                height = ViewUtils.getScreenHeight(mActivity);
            } else {
                width = ViewUtils.getScreenHeight(mActivity);
                height = ViewUtils.getScreenWidth(mActivity);
            }

            //重新设置背景图片宽高
            ViewGroup.LayoutParams layoutParams = iv_back.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            iv_back.setLayoutParams(layoutParams);

            //关闭事件
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled while the confirmation is up so taps cannot stack. A clickType of 1
                    // closes everything; any other value hands the button back.
                    iv_close.setEnabled(false);
                    // Built once per show with whatever bean getCloseTip has stored by then;
                    // closeDialog drops it, so the next show builds a new one.
                    if (mPositiveEnergyCloseInquiryDialog == null) {
                        //打开询问弹窗
                        mPositiveEnergyCloseInquiryDialog =
                                new PositiveEnergyCloseInquiryDialog(mActivity, mPositiveEnergyCloseInquiryBean);
                    }
                    mPositiveEnergyCloseInquiryDialog.show(new PositiveEnergyCloseInquiryDialog.OnCloseDialogClick() {
                        @Override
                        public void onClose(int clickType) {
                            if (clickType == 1) {
                                closeDialog();
                            } else {
                                iv_close.setEnabled(true);
                            }
                        }
                    });
                }
            });

            dialog = new Dialog(mActivity, R.style.Positive_Energy_Full_Screen);
            dialog.setContentView(view);
            // Neither outside taps nor back close the dialog, so it ends only through closeDialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false); //返回键不关闭弹窗
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

        }

        //打开任务型和非任务上，需要加载插屏广告数据插入展示
        if (ProductType == 75 || ProductType == 59) {
            LoadAdBean.AdTypeEnum adTypeEnum = LoadAdBean.AdTypeEnum.INTERSTITIAL;
            //广告位id
            String adId = "YOUR_AD_SLOT_ID";
            LoadAdBean loadAdBean = LoadAdBean.creat(adId, adTypeEnum).build();
            // The ad helper is kept across calls until closeDialog drops it.
            if (mAdOperationCallBackImpl == null) {
                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
            }
            mAdOperationCallBackImpl.initAd(mActivity, loadAdBean);
        }

        //初始化 - 展示第一个数据
        if (adDto != null && adDto.size() > 0) {
            initData();
            //展示弹窗
            if (dialog != null && dialog.isShowing() == false) {
                dialog.show();
            }
        } else {
            //请求网络展示广告
            getAdData(ProductType, StoreId);
        }


    }

    /**
     * Shows the first ad of adDto. It counts that ad's exposure, paints the background and titles
     * from it and hands the whole list to the pager; it is used for the caller's list and for page
     * 1.
     */
    private void initData() {
        if (adDto != null && adDto.size() != 0) {

            // A list shorter than the page size of 10 means nothing more is coming. For example, 7
            // items stop load-more, while exactly 10 leave it on.
            if (adDto.size() < 10) {
                //广告数据小于10条，不再加载更多
                isCanLoadMore = false;
            }

            //数据曝光加一
            if(adIds.contains(adDto.get(0).getADId()) == false) {
                adIds.add(adDto.get(0).getADId());
                AdvertiseOperateManager.getInstance().setEnergyAdCost(mActivity, adDto.get(0), 1);
            }

            handleOutData(adDto.get(0));
            handleExtensionData(adDto);

        }

    }

    /**
     * The first call wires the pager: a horizontal layout, a snap helper for one card per page, a
     * scroll listener and a click callback. Later calls, which carry later pages, pass the new
     * list to refreshData and rescale the visible cards.
     */
    private void handleExtensionData(List<AdvertiseResponseDTO> adDto) {
        if (mPositiveEnergyScreenVerticalItemAdapter == null) {
            mPositiveEnergyScreenVerticalItemAdapter = new PositiveEnergyScreenVerticalItemAdapter(mActivity, adDto, width,
                    1);

            rl_ad.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // The snap helper settles each fling on one card, and the idle handler below asks it
            // which card that is.
            mPagerSnapHelper = new PagerSnapHelper();
            mPagerSnapHelper.attachToRecyclerView(rl_ad);
            rl_ad.setAdapter(mPositiveEnergyScreenVerticalItemAdapter);
            rl_ad.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The work runs only when scrolling settles, so each stop is handled once
                    // rather than on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && recyclerView.getChildCount() > 0) {
                        try {
                            //更新背景
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mPagerSnapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams();
                            // The modulo below maps a position past the list end back into the
                            // list. For example, position 12 with 10 ads selects ad 2.
                            currentPosition = params.getViewAdapterPosition();
                            //请求网络数据加载
                            if (isCanLoadMore == true && currentPosition ==
                                    (mPositiveEnergyScreenVerticalItemAdapter.getData().size() - 1)) {
                                page++;
                                getAdData(ProductType, StoreId);
                            } else if (isCanLoadMore == false && mPositiveEnergyScreenVerticalItemAdapter.isCanLoop() == false &&
                                    currentPosition == (mPositiveEnergyScreenVerticalItemAdapter.getData().size() - 1)) {
                                //没有网络数据，数据已经加载完毕，开始循环上面加载的广告
                                mPositiveEnergyScreenVerticalItemAdapter.setCanLoop(true);
                                scaleView(rl_ad);
                            }
                            //更新背景广告
                            handleOutData(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition %
                                    mPositiveEnergyScreenVerticalItemAdapter.getData().size()));

                            //数据曝光加一
                            if(adIds.contains(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition %
                                    mPositiveEnergyScreenVerticalItemAdapter.getData().size()).getADId()) == false) {
                                // Swiping back to a card already seen does not count it again.
                                adIds.add(mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition %
                                        mPositiveEnergyScreenVerticalItemAdapter.getData().size()).getADId());
                                AdvertiseOperateManager.getInstance().setEnergyAdCost(mActivity,
                                        mPositiveEnergyScreenVerticalItemAdapter.getData().get(currentPosition %
                                                mPositiveEnergyScreenVerticalItemAdapter.getData().size()), 1);
                            }

                        } catch (Exception e) {
                            Log.e("pppp", e.getMessage() + "///");
                        }

                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Rescales on every scroll frame, so cards shrink and grow smoothly as they
                    // move away from or toward the start position.
                    scaleView(rl_ad);
                }
            });

            mPositiveEnergyScreenVerticalItemAdapter.setOnItemClickCallBack(new PositiveEnergyScreenVerticalItemAdapter.OnItemClickCallBack() {
                @Override
                public void onItemClick(int position) {
                    //防止重复点击
                    if (AdvertisementUtils.isFastDoubleClick()) {
                        return;
                    }
                    AdvertiseResponseDTO advertiseResponseDTO = mPositiveEnergyScreenVerticalItemAdapter.getData().get(position);
                    // Types 5, 6 and 7 skip the immediate receive-and-advance step. Every other
                    // type has its card marked and the pager moved on before the click is
                    // reported.
                    switch (advertiseResponseDTO.getPopularizingType()) {
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            //刷新列表
                            refreshRecycleviewUI(advertiseResponseDTO);
                            break;
                    }

                    // getAdProductType must parse as an int, or parseInt throws here.
                    clickManage(Integer.parseInt(advertiseResponseDTO.getAdProductType()),
                            0, advertiseResponseDTO);
                }
            });
        } else {
            // Reached for pages after the first; the cards are rescaled because refreshData
            // redraws them.
            mPositiveEnergyScreenVerticalItemAdapter.refreshData(adDto);
            scaleView(rl_ad);
        }
    }

    /**
     * Clears the ad's receivable flag and redraws the cards only when that flag actually changes.
     * After 600 ms it slides to the card after currentPosition unless that card is already the
     * last. An ad that is already cleared skips the redraw but still schedules the advance.
     */
    private void refreshRecycleviewUI(AdvertiseResponseDTO dto) {
        if (dto.isCanReceiveState()) {
            dto.setCanReceiveState(false);
            mPositiveEnergyScreenVerticalItemAdapter.notifyDataSetChanged();
            // notifyDataSetChanged rebinds the cards, so the scaling is applied again.
            scaleView(rl_ad);
        }

        if (mHandlers == null) {
            mHandlers = new Handler();
        }
        mHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                //向右滑动到下一个
                if (currentPosition < mPositiveEnergyScreenVerticalItemAdapter.getItemCount() - 1) {
                    rl_ad.smoothScrollToPosition(currentPosition + 1);
                }
            }
        }, 600L);
    }

    /**
     * 设置缩放比例
     */
    private void scaleView(RecyclerView rv) {
        // Each visible card's height scale falls linearly with the distance of its left edge from
        // the start padding, measured in card widths and capped at one width. With a card 1000 px
        // wide and no padding, left 0 gives 1.0, left 500 gives 1 - 0.5 × 0.2 = 0.9, and left 1000
        // or beyond gives 0.8. Only Y is scaled, so card widths stay as laid out.
        int childCount = rv.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = rv.getChildAt(index);
            float left = view.getLeft();
            // Padding is read from rl_ad rather than rv; every call in this class passes rl_ad, so
            // the two are the same.
            float startPadding = rl_ad.getPaddingStart();
            float distance = Math.abs(left - startPadding) * 1.0f;
            float nextPage = view.getWidth() * 1.0f;
            float scaleFactor = Math.min(1.0f, distance / nextPage);
            float scale = MAX_SCALE - scaleFactor * (MAX_SCALE - MIN_SCALE);
            view.setScaleY(scale);
        }
    }

    /**
     * Reports the click after a 300 ms delay on mHandler, and closeDialog drops the pending report
     * if the dialog closes first. When the promotion succeeds, the card goes through the same
     * receive-and-advance step as a direct click.
     */
    private void clickManage(int productId, int visitType, AdvertiseResponseDTO
            mInfoAdvertiseResponseDTO) {

        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseOperateManager.getInstance().clickAdvertiseNew2(mActivity, mInfoAdvertiseResponseDTO, productId,
                        visitType, true, new IPromotionCallBack() {
                            @Override
                            public void promotionSuccess() {
                                // The dialog may have closed before the reply came.
                                if (mPositiveEnergyScreenVerticalItemAdapter != null) {
                                    refreshRecycleviewUI(mInfoAdvertiseResponseDTO);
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
     * 处理外层数据
     */
    private void handleOutData(AdvertiseResponseDTO mInfoAdvertiseResponseDTO) {
        // An empty image URL shows the bundled image. Otherwise the image reloads only when its
        // URL differs from currentImgUrl, so swiping between ads that share a background does not
        // reload it.
        if (TextUtils.isEmpty(mInfoAdvertiseResponseDTO.getImageUrl())) {
            //占位图
            iv_back.setImageDrawable(mActivity.getDrawable(R.drawable.bg_full_screen));
        } else {
            if (TextUtils.isEmpty(currentImgUrl) || !currentImgUrl.equals(mInfoAdvertiseResponseDTO.getImageUrl())) {
                currentImgUrl = mInfoAdvertiseResponseDTO.getImageUrl();
                //加载失败显示占位图
                JHImageLoader.with(mActivity)
                        .url(currentImgUrl)
                        .error(R.drawable.bg_full_screen)
                        .scale(2)
                        .into(iv_back);
            }
        }

        // The second title view shows the ad's third page title, and the third view shows the user
        // total and the amount joined by a space.
        tv_ad_page_title_two.setText(mInfoAdvertiseResponseDTO.getAdPageTitleThree());
        tv_ad_page_title_three.setText(mInfoAdvertiseResponseDTO.getUserTotal() + " " +
                mInfoAdvertiseResponseDTO.getUserTotalAmount());

        // The link needs both text and URL. INVISIBLE rather than GONE keeps the link's space, so
        // the layout does not shift between ads.
        if (TextUtils.isEmpty(mInfoAdvertiseResponseDTO.getToSponsorText()) ||
                TextUtils.isEmpty(mInfoAdvertiseResponseDTO.getToSponsorUrl())) {
            tv_link.setVisibility(View.INVISIBLE);
        } else {
            // The text is wrapped in u tags and parsed with Html.fromHtml so that it draws
            // underlined. The listener is replaced on each call, so it opens the URL of the ad
            // shown now.
            tv_link.setText(Html.fromHtml("<u>" + mInfoAdvertiseResponseDTO.getToSponsorText() + "</u>"));
            tv_link.setVisibility(View.VISIBLE);
            tv_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    jhWebViewData.setUrl(mInfoAdvertiseResponseDTO.getToSponsorUrl());
                    JHWebReflection.startJHWebview(mActivity, jhWebViewData);
                }
            });
        }


    }

    /**
     * Created together with the adapter in handleExtensionData; the scroll listener asks it for
     * the snapped card.
     */
    private PagerSnapHelper mPagerSnapHelper;

    //请求网络数据
    private void getAdData(int productType, String stroeId) {
        // Requests one page of up to 10 ads for the given type and store and shows the loading
        // indicator meanwhile. If page 1 has ads, the dialog is shown; later pages extend the
        // pager. If page 1 is empty or fails, types 75 and 59 fall back to a third-party ad and
        // other types close.
        showLoading();

        ArrayMap map = new ArrayMap();
        //应用ID
        map.put("AppId", AppSystem.getInstance().getAppId());
        //本应用ID
        map.put("FromAppId", AppSystem.getInstance().getAppId());
        //用户ID
        map.put("UserId", ContextDTO.getUserId());
        //广告展示位ID
        map.put("ProductType", productType);
        //是否匿名用户，true：匿名用户；false：非匿名用户；
        map.put("IsAnon", !ILoginService.getIntance().isUserLogin());
        //店铺id
        if (TextUtils.isEmpty(stroeId)) {
            // An empty store id is replaced by a fixed default id rather than left out.
            map.put("StoreId", "00000000-0000-0000-0000-000000000000");
        } else {
            map.put("StoreId", stroeId);
        }
        //地址编码
        map.put("AreaCode", getAreCode());
        //任务id
        if (!TextUtils.isEmpty(taskId)) {
            // taskId is sent only when set; the other keys are always present.
            map.put("taskId", taskId);
        }
        //APP版本号
        map.put("AppVersion", AppSystem.getInstance().getVersionName());
        //手机品牌
        map.put("PhoneBrand", android.os.Build.BRAND);
        //手机型号
        map.put("PhoneModel", android.os.Build.MODEL);
        //设备型号
        map.put("Device_Model", android.os.Build.MODEL);
        //系统版本
        map.put("Device_Info", android.os.Build.VERSION.RELEASE);
        //设备类型 安卓传android，IOS  传ios
        map.put("ClientType", "android");
        // Must stay in step with the checks for fewer than 10 items, which decide whether more
        // pages are requested.
        map.put("PageSize", 10);
        map.put("PageIndex", page);


        GetCoastADP getCoastADP = new GetCoastADP(new IGetAdData<AdvertiseResponseBean>() {
            @Override
            public void getAdSuccess(AdvertiseResponseBean data) {
                // A reply that comes after closeDialog belongs to the closed show.
                if (dialog == null) {
                    return;
                }
                //获取数据成功，展示弹窗
                if (data.getData() != null && data.getData().size() > 0) {
                    hideLoading();
                    // adDto now holds only this page, not the pages loaded before it.
                    adDto = data.getData();
                    // Only page 1 turns the activity to portrait and shows the dialog; a list
                    // supplied by the caller reaches the screen through initDialog instead.
                    if (page == 1) {
                        //旋转
                        if (isVertical == false) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        initData();
                        //展示弹窗
                        if (dialog != null && dialog.isShowing() == false) {
                            dialog.show();
                        }

                    } else {
                        handleExtensionData(adDto);
                    }
                    // Same rule as in initData: a short page ends load-more.
                    if (data.getData().size() < 10) {
                        //广告数据小于10条，不再加载更多
                        isCanLoadMore = false;
                    }

                } else {
                    // An empty page ends paging. On page 1 there is nothing to show, so types 75
                    // and 59 try a third-party ad and any other type closes. On later pages the
                    // loaded cards stay, only the spinner goes, and page keeps its raised value.
                    isCanLoadMore = false;//没有更多数据了
                    if (page <= 1) {
                        if (productType == 75 || productType == 59) {
                            //加载三方广告
                            if (mAdOperationCallBackImpl == null) {
                                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
                            }
                            // Only onAdReceive, onAdClose and onAdFailed act: receipt hides the
                            // spinner, and closing or failure run closeDialog, which also resets
                            // this object's state.
                            mAdOperationCallBackImpl.loadAd(new IThreeAdCallBack() {
                                @Override
                                public void onAdReceive() {
                                    hideLoading();
                                }

                                @Override
                                public void onVideoCache() {

                                }

                                @Override
                                public void onAdExpose() {

                                }

                                @Override
                                public void onAdClose() {
                                    closeDialog();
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

                                @Override
                                public void onAdClick() {

                                }

                                @Override
                                public void onAdReady() {

                                }

                                @Override
                                public void onAdFailed() {
                                    hideLoading();
                                    closeDialog();
                                }
                            });
                        } else {
                            hideLoading();
                            closeDialog();
                        }
                    } else {
                        hideLoading();
                    }
                }
            }

            @Override
            public void getADError(String error) {
                if (dialog == null) {
                    return;
                }
                // Errors are handled like an empty page, except that a failed load-more steps page
                // back. For example, a failed page 3 leaves page at 2, and reaching the last card
                // again asks for page 3 once more.
                if (page <= 1) {
                    if (productType == 75 || productType == 59) {
                        //加载三方广告
                        if (mAdOperationCallBackImpl == null) {
                            mAdOperationCallBackImpl = new AdOperationCallBackImpl();
                        }
                        mAdOperationCallBackImpl.loadAd(new IThreeAdCallBack() {
                            @Override
                            public void onAdReceive() {
                                hideLoading();
                            }

                            @Override
                            public void onVideoCache() {

                            }

                            @Override
                            public void onAdExpose() {

                            }

                            @Override
                            public void onAdClose() {
                                closeDialog();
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

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdReady() {

                            }

                            @Override
                            public void onAdFailed() {
                                hideLoading();
                                closeDialog();
                            }
                        });
                    } else {
                        hideLoading();
                        closeDialog();
                    }
                } else {
                    hideLoading();
                    page--;
                }
            }
        });
        // The request completes later through the callbacks above, which is why both of them check
        // dialog before touching any view.
        getCoastADP.getAdData(map);

    }

    /**
     * Prefixes the last location ad code with 3- when one is known; an empty or null code is
     * returned unchanged and sent as AreaCode as it is.
     */
    private String getAreCode() {
        String mAreaCode = LocationUtils.getInstance().getLastAdCode();
        if (!TextUtils.isEmpty(mAreaCode)) {
            mAreaCode = "3-" + mAreaCode;
        }
        return mAreaCode;
    }


    private void hideLoading() {
        // The reference is dropped even when the dialog was cancelled with back, so the next
        // showLoading builds one for the activity of that time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void showLoading() {
        // Skips when the activity is finishing or destroyed. Any exception from show is swallowed,
        // so a failed spinner does not stop the ad request that follows.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (progressDialog == null) {
                progressDialog = ProgressDialogUtils.getDialog(mActivity,
                        "加载中...");
            }
            try {
                progressDialog.show();
            } catch (Exception e) {
            }

        }
    }

    //当前页面是否是竖屏状态
    public static boolean isScreenOriatationPortrait(Activity activity) {
        // Any orientation value other than portrait, including undefined, counts as landscape to
        // the callers.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //销毁元素
    public void closeDialog() {
        //隐藏关闭按钮
        if (iv_close.getVisibility() == View.VISIBLE) {
            iv_close.setVisibility(View.GONE);
        }

        //旋转
        if (isVertical == false) {
            // Puts landscape back only when setParams found the activity in landscape.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (diaLogClickIsClose != null) {
            // The listener receives the value 2 on every close.
            diaLogClickIsClose.isCloseActivity(2);
        }

        //卸载弹窗
        if (dialog != null) {
            // Nulling dialog makes late network replies return early and makes the next initDialog
            // inflate a new view, whose close button is visible again.
            dialog.dismiss();
            dialog = null;
        }

        //卸载加载广告元素
        if (mAdOperationCallBackImpl != null) {
            mAdOperationCallBackImpl = null;
        }

        //卸载数据
        if (adDto != null) {
            adDto = null;
        }

        //卸载加载框
        hideLoading();

        //销毁
        page = 1;
        isCanLoadMore = true;
        // Only a show that built the pager can have changed these fields, so they are reset
        // together with it.
        if (mPositiveEnergyScreenVerticalItemAdapter != null) {
            mPositiveEnergyScreenVerticalItemAdapter = null;
            currentPosition = 0;
            progressDialog = null;
            currentImgUrl = null;
            adIds.clear();
        }


        //卸载询问弹窗
        if (mPositiveEnergyCloseInquiryDialog != null) {
            mPositiveEnergyCloseInquiryDialog.closePositiveEnergyCloseInquiryDialog();
            mPositiveEnergyCloseInquiryDialog = null;
        }

        //卸载handler
        if (mHandler != null) {
            // Removing pending callbacks keeps a queued click report or auto-advance from touching
            // views after the dialog is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        //卸载handler
        if (mHandlers != null) {
            mHandlers.removeCallbacksAndMessages(null);
            mHandlers = null;
        }

        if (iv_close != null) {
            // Re-enables the button, since a close started from the confirmation leaves it
            // disabled.
            iv_close.setEnabled(true);
        }

        //卸载询问弹窗数据
        if (mPositiveEnergyCloseInquiryBean != null) {
            mPositiveEnergyCloseInquiryBean = null;
        }
    }

    /**
     * Confirmation dialog for the close button, built on the first tap of a show and dropped in
     * closeDialog.
     */
    private PositiveEnergyCloseInquiryDialog mPositiveEnergyCloseInquiryDialog;

    private void getCloseTip() {
        // Keeps the close button disabled until the confirmation text request answers. Either
        // outcome enables the button, but a failure or a null result leaves the stored bean as it
        // was, which may be null.
        iv_close.setEnabled(false);
        HttpRequestUtils.getHttpData(HttpUtil.getADAwardRankUrl(), new ICallBack<PositiveEnergyCloseInquiryBean>() {
            @Override
            public void success(PositiveEnergyCloseInquiryBean result) {
                iv_close.setEnabled(true);
                if (result != null) {
                    mPositiveEnergyCloseInquiryBean = result;
                }
            }

            @Override
            public void fail(String errMsg, boolean isNetError) {
                iv_close.setEnabled(true);
            }
        }, PositiveEnergyCloseInquiryBean.class);
    }
}
