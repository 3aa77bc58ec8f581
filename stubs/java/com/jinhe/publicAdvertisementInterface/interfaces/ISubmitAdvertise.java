/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequest;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.bean.ReqUserVisitCostAD;

import java.util.List;

/** The ad service other components get from the registry. */
public interface ISubmitAdvertise {
    void submitAdvertise(Context context, List<AdsSubmitRequestDTO> list);

    void userVisitCostAD(ReqUserVisitCostAD req, IUserVisitCostAD iUserVisitCostAD);

    void getCostAD(AdvertiseRequest request, IGetCostAD iGetCostAD);

    void getAdData(ArrayMap arrayMap, IGetAdData iGetAdData);

    void setEnergyADCost(ArrayMap arrayMap, IGetAdData iGetAdData);

    void showGoldDialog(Context context, double money);

    void showADDialog(Context context, List<AdvertiseResponseDTO> adSpaceList);

    void showADDialog(Context context, int taskStatus, double money, int adPosition, String adPositionContent);

    void showADPageDialog(Context context, String title, String content, List<AdvertiseResponseDTO> data);

    void showPositiveEnergyDialog(List<AdvertiseResponseDTO> data, Activity activity);

    void showPositiveEnergyDialog(int productType, String storeId, String taskId, Activity activity);

    void showPositiveEnergyDialog(int productType, String storeId, String taskId, Activity activity, OnDiaLogClickIsClose listener);

    void showPositiveEnergyFullOrHalfDialog(int productType, String storeId, String taskId, Activity activity, int type, OnDiaLogClickIsClose listener);

    void showPositiveEnergyFullOrHalfDialog(List<AdvertiseResponseDTO> data, int productType, String storeId, String taskId,
                                            Activity activity, int type, OnDiaLogClickIsClose listener);

    void showPositiveEnergyAllDialog(int productType, String storeId, String taskId, Activity activity, OnDiaLogClickIsClose listener);

    void visitAd(Context context, AdvertiseResponseDTO dto, int adPosition, int adType);

    void visitAd2(Context context, AdvertiseResponseDTO dto, int adPosition, int adType, IPromotionCallBack callBack);

    void getAdConfig(IGetADConfig adConfig);

    void browseAd(AdvertiseResponseDTO dto, int adPosition, int adType);

    void handlePositiveEnergyDialogState(boolean isNeedShowPositiveEnergy, boolean isClose);
}
