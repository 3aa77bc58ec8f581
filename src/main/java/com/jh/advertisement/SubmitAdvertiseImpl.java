/*
 * Serves the advertisement interface by handing most calls to per-call presenters, shared
 * managers, dialog singletons or ad activities. The main flow is showPositiveEnergyAllDialog,
 * which builds a request map, shows a loading dialog and fetches the app's own ads. When that
 * returns data, it opens a full-screen or half-screen dialog chosen by the first ad's display
 * mode. When it returns nothing or fails, openAdSui loads a third-party interstitial for product
 * types 75 and 59, and for any other type it tells the caller to close. isNeedShowPositiveEnergy
 * and showMode link that flow to handlePositiveEnergyDialogState. progressDialog is shared by
 * showLoading and hideLoading.
 */
package com.jh.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jh.advertisement.activity.ADDialogActivity;
import com.jh.advertisement.activity.AdPageActivity;
import com.jh.advertisement.impl.AdOperationCallBackImpl;
import com.jh.advertisement.manager.AdvertiseLoadManager;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.view.AdRawardDialog;
import com.jh.advertisement.view.PositiveEnergyFullScreenVerticalDialog;
import com.jh.advertisement.view.PositiveEnergyHalfScreenVerticalDialog;
import com.jh.advertisement.view.PositiveEnergyVerticalDialog;
import com.jh.advertisement.webservice.GetAdConfigP;
import com.jh.advertisement.webservice.GetCoastADP;
import com.jh.advertisement.webservice.UserVisitCostADP;
import com.jh.amaplocationcomponent.location.LocationUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequest;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.bean.LoadAdBean;
import com.jinhe.publicAdvertisementInterface.bean.ReqUserVisitCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetADConfig;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.IPromotionCallBack;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;
import com.jinhe.publicAdvertisementInterface.interfaces.IThreeAdCallBack;
import com.jinhe.publicAdvertisementInterface.interfaces.IUserVisitCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.OnDiaLogClickIsClose;

import java.util.List;

public class SubmitAdvertiseImpl implements ISubmitAdvertise {

    /**
     * Read only when the own-ad response arrives. If it has been set false by then, the response
     * just hides the loading dialog.
     */
    private boolean isNeedShowPositiveEnergy = true;
    /**
     * Display mode of the first own ad last shown, -1 until one arrives;
     * handlePositiveEnergyDialogState closes the full-screen dialog for 1 and the half-screen one
     * for any other mode.
     */
    private int showMode = -1;
    /**
     * 加载效果对话框
     */
    private ProgressDialog progressDialog = null;

    /**
     * 三方广告加载操作的实现类
     */
    private AdOperationCallBackImpl mAdOperationCallBackImpl;

    @Override
    public void submitAdvertise(Context context, List<AdsSubmitRequestDTO> list) {
        AdvertiseLoadManager.sumbitAdvertise(context, list);
    }

    @Override
    public void userVisitCostAD(ReqUserVisitCostAD req, IUserVisitCostAD iUserVisitCostAD) {
        // A new presenter is bound to each callback, so concurrent requests do not share a
        // listener.
        UserVisitCostADP presenter = new UserVisitCostADP(iUserVisitCostAD);
        presenter.userVisitCostAd(req);
    }

    @Override
    public void getCostAD(AdvertiseRequest request, IGetCostAD iGetCostAD) {
        GetCoastADP getCoastADP = new GetCoastADP(iGetCostAD);
        getCoastADP.getCoastAd(request);
    }

    @Override
    public void getAdData(ArrayMap arrayMap, IGetAdData iGetAdData) {
        // getAdData and setEnergyADCost both go through GetCoastADP, each on its own instance.
        GetCoastADP getCoastADP = new GetCoastADP(iGetAdData);
        getCoastADP.getAdData(arrayMap);
    }

    @Override
    public void setEnergyADCost(ArrayMap arrayMap, IGetAdData iGetAdData) {
        GetCoastADP getCoastADP = new GetCoastADP(iGetAdData);
        getCoastADP.setEnergyADCost(arrayMap);
    }

    @Override
    public void showGoldDialog(Context mActivity, double mMoney) {
        AdRawardDialog adRawardDialog = new AdRawardDialog(mActivity, mMoney);
        adRawardDialog.createAlertDialog();
    }

    @Override
    public void showADDialog(Context context, List<AdvertiseResponseDTO> adSpaceList) {
        ADDialogActivity.startActivity(context, adSpaceList);
    }

    @Override
    public void showADPageDialog(Context context, String title, String content, List<AdvertiseResponseDTO> data) {
        AdPageActivity.openAdPageActivity(context, title, content, data);
    }

    @Override
    public void showPositiveEnergyDialog(List<AdvertiseResponseDTO> data, Activity mActivity) {
        // The vertical dialog is a shared singleton; setParams passes it this call's ads and
        // activity.
        PositiveEnergyVerticalDialog.getInstance().setParams(data,mActivity);
    }

    @Override
    public void showPositiveEnergyDialog(int productType, String storeId, String taskId, Activity mActivity) {
        PositiveEnergyVerticalDialog.getInstance().setParams(productType, storeId,
                taskId, mActivity);
    }

    @Override
    public void showPositiveEnergyDialog(int productType, String storeId, String taskId,
                                         Activity mActivity, OnDiaLogClickIsClose mOnDiaLogClickIsClose) {
        PositiveEnergyVerticalDialog.getInstance().setParams(productType, storeId,
                taskId, mActivity, mOnDiaLogClickIsClose);
    }

    @Override
    public void showPositiveEnergyFullOrHalfDialog(int productType, String storeId, String taskId,
                                                   Activity mActivity, int type, OnDiaLogClickIsClose mOnDiaLogClickIsClose) {
        // Only type 1 gives the full-screen dialog; any other value, for example 0 or 2, gives the
        // half-screen one.
        if (type == 1) {
            PositiveEnergyFullScreenVerticalDialog.getInstance().setParams(productType, storeId,
                    taskId, mActivity, mOnDiaLogClickIsClose);
        } else {
            PositiveEnergyHalfScreenVerticalDialog.getInstance().setParams(productType, storeId,
                    taskId, mActivity, mOnDiaLogClickIsClose);
        }
    }

    @Override
    public void showPositiveEnergyFullOrHalfDialog(List<AdvertiseResponseDTO> data,
                                                   int productType, String storeId, String taskId,
                                                   Activity mActivity, int type, OnDiaLogClickIsClose mOnDiaLogClickIsClose) {
        if (type == 1) {
            PositiveEnergyFullScreenVerticalDialog.getInstance().setParams(data,mActivity,productType,storeId,taskId,mOnDiaLogClickIsClose);
        } else {
            PositiveEnergyHalfScreenVerticalDialog.getInstance().setParams(data,mActivity,productType,storeId,taskId,mOnDiaLogClickIsClose);
        }
    }

    @Override
    public void showPositiveEnergyAllDialog(final int ProductType, final String StoreId, final String taskId,
                                            final Activity mActivity, final OnDiaLogClickIsClose mOnDiaLogClickIsClose) {
        // A raw ArrayMap holds strings, ints and booleans side by side as request fields.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("AppId", AppSystem.getInstance().getAppId());
        arrayMap.put("FromAppId", AppSystem.getInstance().getAppId());
        arrayMap.put("UserId", ContextDTO.getUserId());
        arrayMap.put("ProductType", ProductType);
        // IsAnon is true whenever no user is logged in.
        arrayMap.put("IsAnon", !ILoginService.getIntance().isUserLogin());
        // An empty or null StoreId is sent as a fixed constant id, so the key is always present.
        // The callbacks still receive the original StoreId.
        if (TextUtils.isEmpty(StoreId)) {
            arrayMap.put("StoreId", "00000000-0000-0000-0000-000000000000");
        } else {
            arrayMap.put("StoreId", StoreId);
        }
        // Sent as null or empty when no location code has been recorded.
        arrayMap.put("AreaCode", getAreCode());
        // taskId is left out of the request entirely when it is empty.
        if (!TextUtils.isEmpty(taskId)) {
            arrayMap.put("taskId", taskId);
        }
        arrayMap.put("AppVersion", AppSystem.getInstance().getVersionName());
        arrayMap.put("PhoneBrand", android.os.Build.BRAND);
        arrayMap.put("PhoneModel", android.os.Build.MODEL);
        arrayMap.put("Device_Model", Build.MODEL);
        arrayMap.put("Device_Info", Build.VERSION.RELEASE);
        arrayMap.put("ClientType", "android");
        // Requests only the first page, of at most 10 ads.
        arrayMap.put("PageSize", 10);
        arrayMap.put("PageIndex", 1);

        // Shown before the request. It is hidden by the success branches, by the third-party
        // receive or failure callbacks, or by the fallback for other product types.
        showLoading(mActivity);
        GetCoastADP getCoastADP = new GetCoastADP(new IGetAdData<AdvertiseResponseBean>() {
            @Override
            public void getAdSuccess(AdvertiseResponseBean mbean) {

                // Checked at response time, so a handlePositiveEnergyDialogState call made while
                // the request is in flight can suppress the dialog.
                if (isNeedShowPositiveEnergy) {
                    if (mbean.getData() != null && mbean.getData().size() > 0) {
                        hideLoading();
                        //显示自有广告
                        showMode = mbean.getData().get(0).getDisplayMode();
                        showPositiveEnergyFullOrHalfDialog(mbean.getData(), ProductType,
                                StoreId, taskId, mActivity, showMode, mOnDiaLogClickIsClose);
                    } else {
                        //显示三方广告
                        openAdSui(mActivity, ProductType, mOnDiaLogClickIsClose);
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void getADError(String message) {
                if (isNeedShowPositiveEnergy) {
                    //如果获取不到自有广告、则显示三方广告
                    openAdSui(mActivity, ProductType, mOnDiaLogClickIsClose);
                } else {
                    hideLoading();
                }
            }
        });
        // Sent after the callback is wired, so an immediate reply still reaches it.
        getCoastADP.getAdData(arrayMap);
    }

    @Override
    public void showADDialog(Context context, int taskStatus, double mMoney, int adPosition, String adPositionContent) {
        ADDialogActivity.startActivity(context, taskStatus, mMoney, adPosition, adPositionContent);
    }

    @Override
    public void visitAd(Context context, AdvertiseResponseDTO dto, int adPosition, int adType) {

        // A null dto is ignored, with no click recorded and no callback.
        if (dto != null) {
            AdvertiseOperateManager.getInstance().clickAdvertiseNew(context, dto, adPosition, adType, true);
        }
    }

    @Override
    public void visitAd2(Context context, AdvertiseResponseDTO dto, int adPosition, int adType, IPromotionCallBack iPromotionCallBack) {
        if (dto != null) {
            AdvertiseOperateManager.getInstance().clickAdvertiseNew2(context, dto, adPosition, adType, true, iPromotionCallBack);
        }
    }

    @Override
    public void getAdConfig(IGetADConfig adConfig) {
        GetAdConfigP getAdConfigP = new GetAdConfigP(adConfig);
        getAdConfigP.getConfig();
    }

    @Override
    public void browseAd(AdvertiseResponseDTO mAdData, int adPosition, int adType) {
        AdvertiseOperateManager.getInstance().browseAd(mAdData, adPosition, adType);
    }

    @Override
    public void handlePositiveEnergyDialogState(boolean isNeedShowPositiveEnergy, boolean isClose) {
        // The flag is stored even when isClose is false; with showMode -1 no dialog is closed.
        this.isNeedShowPositiveEnergy = isNeedShowPositiveEnergy;
        if (isClose) {
            // For example, if the last own ad had mode 2, the half-screen singleton is closed. If
            // no own ad has arrived yet (-1), nothing is closed.
            if (showMode == 1) {
                PositiveEnergyFullScreenVerticalDialog.getInstance().closeDialog();
            } else if (showMode != -1) {
                PositiveEnergyHalfScreenVerticalDialog.getInstance().closeDialog();
            }
        }
    }

    /**
     * Prefixes the last located code with "3-", so a code X becomes "3-X". A null or empty code is
     * returned unchanged.
     */
    private String getAreCode() {
        String mAreaCode = LocationUtils.getInstance().getLastAdCode();
        if (!TextUtils.isEmpty(mAreaCode)) {
            mAreaCode = "3-" + mAreaCode;
        }
        return mAreaCode;
    }

    //加载三方插屏广告
    private void openAdSui(Activity mActivity, int ProductType
            , OnDiaLogClickIsClose mOnDiaLogClickIsClose) {
        // Only these two product types get an interstitial. A new load bean is built each time,
        // and initAd binds it to the current activity.
        if (ProductType == 75 || ProductType == 59) {
            LoadAdBean bean = LoadAdBean.creat("YOUR_ADSUYI_INTERSTITIAL_POSITION_ID", LoadAdBean.AdTypeEnum.INTERSTITIAL).build();
            if (mAdOperationCallBackImpl == null) {
                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
            }
            mAdOperationCallBackImpl.initAd(mActivity,bean);

        }
        if (ProductType == 75 || ProductType == 59) {
            if (mAdOperationCallBackImpl == null) {
                mAdOperationCallBackImpl = new AdOperationCallBackImpl();
            }
            // Registers the callbacks for the ad prepared by initAd above.
            mAdOperationCallBackImpl.loadAd(new IThreeAdCallBack() {
                @Override
                public void onAdReceive() {
                    // Receiving the ad only hides the loading dialog. The caller is told to close
                    // only after the ad closes or fails.
                    hideLoading();
                }



                @Override
                public void onAdClose() {
                    if (mOnDiaLogClickIsClose != null) {
                        // Closing and failure both report code 2 to the caller.
                        mOnDiaLogClickIsClose.isCloseActivity(2);
                    }
                }

                @Override
                public void onAdFailed() {
                    hideLoading();
                    if (mOnDiaLogClickIsClose != null) {
                        mOnDiaLogClickIsClose.isCloseActivity(2);
                    }
                }

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdExpose() {

                }

                @Override
                public void onAdClick() {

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
            // For other product types no ad is shown: the loading dialog is hidden and the caller
            // gets the same close code 2.
            hideLoading();
            if (mOnDiaLogClickIsClose != null) {
                mOnDiaLogClickIsClose.isCloseActivity(2);
            }
        }
    }

    /**
     * The field is cleared even when the dialog was cancelled with back, so the next showLoading
     * builds one for the activity of that time.
     */
    private void hideLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void showLoading(Activity activity) {

        // No dialog is built for a missing, finishing or destroyed activity, and progressDialog is
        // left unchanged.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        // An existing dialog is reused. Since hideLoading clears the field, a new one is built for
        // the next activity only after a hide.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtils.getDialog(activity, "加载中...");
        }
        // Any exception from show, such as one caused by a window that has gone away, is swallowed
        // so the ad request still proceeds.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }
}
