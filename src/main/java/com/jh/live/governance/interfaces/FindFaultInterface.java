/*
 * Declares the callbacks a screen implements to receive results for top data, share info, the
 * image list, settings, image submission, score adding and game settings. It also declares hooks
 * for messages and a loading dialog, plus the Context that view work needs. Success callbacks
 * carry parsed response objects or lists. Failure callbacks carry nothing, except
 * gameAddScoreFail, which passes a message string.
 */
package com.jh.live.governance.interfaces;

import android.content.Context;

import com.jh.live.governance.net.ResBaseDto;
import com.jh.live.governance.net.ResFindDragSettingDto;
import com.jh.live.governance.net.ResFindImgListDto;
import com.jh.live.governance.net.ResFindSettingDto;
import com.jh.live.governance.net.ResFindTopDto;
import com.jh.publicshareinterface.model.GetShareInfoDTO;

import java.util.List;

public interface FindFaultInterface {
    
    /**
     * 加载头图成功
     *
     * @param findTopDto
     */
    public void loadTopDataSuccess(ResFindTopDto findTopDto);

    /**
     * 加载分享信息成功
     *
     * @param dto
     */
    public void loadShareDataSuccess(GetShareInfoDTO dto);

    /**
     * 加载图片数据成功
     *
     * @param imageList
     */
    public void loadImageListSuccess(List<ResFindImgListDto.DrawImage> imageList);

    /**
     * 加载图片数据失败
     */
    public void loadImageListFailed();


    /**
     * 加载配置数据成功
     *
     * @param settingList
     */
    public void loadSettingListSuccess(List<ResFindDragSettingDto.DrawSettingDTO> settingList);

    /**
     * 加载配置数据失败
     */
    public void loadSettingListFailed();

    /**
     * 弹窗提示
     *
     * @param msg
     */
    public void showMessage(String msg);

    /**
     * Receives the base response after an image submission succeeds.
     */
    public void submitImageSucced(ResBaseDto resBaseDto);

    public void submitImageFailed();

    //加分数成功
    public void gameAddScoreSuccess(int giveScore);

    //加分数失败
    public void gameAddScoreFail(String msg);

    /**
     * 加载游戏设置信息成功
     */
    public void loadGameSettingSuccess(ResFindSettingDto.GameSetting gameSetting);

    public void loadGameSettingFailed();

    public void showDialogLoading();

    public void hiddenDialogLoading();

    /**
     * Supplies the Context that callers use in place of holding the implementing screen directly.
     */
    public Context getViewContext();
}
