/*
 * Connects the app's two local message stores, catering and medicine, to a message-center
 * component through event handler methods. The string keys "JHWisdomCateringMessage" and
 * "JHWisdomMedicineMessage" identify the groups in every handler. A click on a group opens the
 * matching list screen. A query builds one summary entry per group from that store's latest
 * message. A delete empties the matching store. A separate handler sets the launcher icon badge
 * count, with a fallback path.
 */
package com.jh.ordermeal.message.receive;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.ordermeal.R;
import com.jh.ordermeal.message.aitivities.NotifyMedicineContentActivity;
import com.jh.ordermeal.message.aitivities.NotifyUserContentActivity;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;
import com.jh.ordermeal.message.message.MessageDTO;
import com.jh.ordermeal.message.shortcutbadger.util.NotifyIcon;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterReceiver {
    private static String getResourcesUri(Context context, int resId) {
        Resources resources = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId) + '/' +
                resources.getResourceTypeName(resId) + '/' +
                resources.getResourceEntryName(resId);
    }

    /**
     * Returns true only when the event's JSON names one of the two groups, compared
     * case-insensitively, and the matching screen was started. An empty string, a null string, an
     * unknown value or any thrown exception returns false.
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        try {
            String businessJson = event.getJson();
            Log.e("MessageCenterEvent",businessJson+"//");
            if (!TextUtils.isEmpty(businessJson)) {
                if (businessJson.equalsIgnoreCase("JHWisdomCateringMessage")) {
                    NotifyUserContentActivity.toStartActivity(event.getContext());
                    return true;
                } else if (businessJson.equalsIgnoreCase("JHWisdomMedicineMessage")) {
                    NotifyMedicineContentActivity.toStartActivity(event.getContext());
                    return true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 消息中心初始化
     *
     * @param event
     */
    public void onEvent(MessageCenterInitEvent event) {
        Log.e("wlj", "----消息中心初始化----");


    }

    /**
     * Produces a map from group key to a one-element list of summary entries. A group is included
     * only when three things hold: the event's group map contains its key, its store has a latest
     * message, and the group DTO for that key is non-null. A null group map returns null right
     * away.
     */
    public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
        Log.e("kkkkkkkkkk", "----消息中心重组消息--onEventSync--");
        LogUtil.println("----" + event.getCode_Group());
        Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
        if (code_Group == null) {
            return null;
        }
        Map<String, List<BusinessMessageDTO>> map = new HashMap<>();
        if (code_Group.containsKey("JHWisdomCateringMessage")) {
            List<BusinessMessageDTO> messageDTOList = new ArrayList<>();
            WidelyUserMesOperate widelyUserMesOperate = WidelyUserMesOperate.getInstance(AppSystem.getInstance().getContext());
            // The latest stored message supplies the preview content and the time. With no
            // messages, this group is left out of the result.
            MessageDTO inviteMessage = widelyUserMesOperate.getMsgLastDto();
            if (inviteMessage != null) {
                BusinessGroupDTO groupCode = code_Group.get("JHWisdomCateringMessage");
                LogUtil.println("---MessageCenterQueryDataEvent--" + (groupCode == null));
                if (groupCode != null) {
                    String groupId = groupCode.getSessionId();
                    BusinessMessageDTO bussinessMessageDTO = new BusinessMessageDTO();
                    // Each group uses a fixed message id and the group's session id as parent, so
                    // a query always yields at most one entry per group.
                    bussinessMessageDTO.setMessageId("iq_order_mealmsg_id");
                    bussinessMessageDTO.setParentId(groupId);
                    bussinessMessageDTO.setLoginUserId(ContextDTO.getCurrentUserId());
                    bussinessMessageDTO.setBusinessJson("JHWisdomCateringMessage");
                    bussinessMessageDTO.setMessageContent(inviteMessage.getContent());
                    bussinessMessageDTO.setMessageName("智慧餐饮通知");
                    bussinessMessageDTO.setBusinessCode("JHWisdomCateringMessage");
                    // The time starts as the current clock and is replaced by the stored submit
                    // time parsed as milliseconds. For example, "1700000000000" is used as is,
                    // while "abc" or a null string throws inside parseLong and leaves the current
                    // time.
                    long subTime = System.currentTimeMillis();
                    if (inviteMessage != null) {
                        String ms = inviteMessage.getSubTime();
                        try {
                            subTime = Long.parseLong(ms);
                        } catch (Exception e) {
                        }

                    }
                    bussinessMessageDTO.setMessageTime(subTime);
                    bussinessMessageDTO.setMessageHead("");
                    bussinessMessageDTO.setMessageType(1);
                    bussinessMessageDTO.setDefaultId(R.drawable.icon_communicate);
                    // The same drawable is given both as a resource id and as a resource URI
                    // string for the head image.
                    bussinessMessageDTO.setMessageBitmapHead(getResourcesUri(AppSystem.getInstance().getContext(), R.drawable.icon_communicate));
                    messageDTOList.add(bussinessMessageDTO);
                    map.put("JHWisdomCateringMessage", messageDTOList);
                }
            }

        }

        // Mirrors the catering block for the medicine store and group key, with its own fixed
        // message id and name.
        if (code_Group.containsKey("JHWisdomMedicineMessage")) {
            List<BusinessMessageDTO> messageDTOList = new ArrayList<>();
            WidelyMedicineMesOperate medicineMesOperate = WidelyMedicineMesOperate.getInstance(AppSystem.getInstance().getContext());
            MessageDTO checkMessage = medicineMesOperate.getMsgLastDto();
            if (checkMessage != null) {
                BusinessGroupDTO checkGroupCode = code_Group.get("JHWisdomMedicineMessage");
                LogUtil.println("---MessageCenterQueryDataEvent--" + (checkGroupCode == null));
                if (checkGroupCode != null) {
                    String groupId = checkGroupCode.getSessionId();
                    BusinessMessageDTO bussinessMessageDTO = new BusinessMessageDTO();
                    bussinessMessageDTO.setMessageId("medicine_id");
                    bussinessMessageDTO.setParentId(groupId);
                    bussinessMessageDTO.setLoginUserId(ContextDTO.getCurrentUserId());
                    bussinessMessageDTO.setBusinessJson("JHWisdomMedicineMessage");
                    bussinessMessageDTO.setMessageContent(checkMessage.getContent());
                    bussinessMessageDTO.setMessageName("智慧医药通知");
                    bussinessMessageDTO.setBusinessCode("JHWisdomMedicineMessage");
                    long subTime = System.currentTimeMillis();
                    if (checkMessage != null) {
                        String ms = checkMessage.getSubTime();
                        try {
                            subTime = Long.parseLong(ms);
                        } catch (Exception e) {
                        }

                    }
                    bussinessMessageDTO.setMessageTime(subTime);
                    bussinessMessageDTO.setMessageHead("");
                    bussinessMessageDTO.setMessageType(1);
                    bussinessMessageDTO.setDefaultId(R.drawable.icon_communicate);
                    bussinessMessageDTO.setMessageBitmapHead(getResourcesUri(AppSystem.getInstance().getContext(), R.drawable.icon_communicate));
                    messageDTOList.add(bussinessMessageDTO);
                    map.put("JHWisdomMedicineMessage", messageDTOList);
                }
            }
        }
        // Callers get null rather than an empty map when neither group produced an entry.
        if (!map.isEmpty()) {
            return map;
        } else {
            return null;
        }


    }

    /**
     * 更新桌面图标角标数
     *
     * @param event
     */
    public void onEventMainThread(CommunicateEvent event) {
        // Tries the first badge method with the event's count. Only if it reports failure is the
        // count sent through the second, service-based method.
        boolean badgeApplied = NotifyIcon.setNum(AppSystem.getInstance().getContext(), event.mum);
        if (!badgeApplied) {
            NotifyIcon.setNumSerivice(AppSystem.getInstance().getContext(), event.mum);
        }
    }




    /**
     * Deletes every stored message in the store that matches the event's group key, compared
     * case-insensitively, and returns true. An unknown key returns false. A null JSON throws
     * inside the try and also returns false.
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
        try {
            LogUtil.println("--MessageCenterDeleteEvent--" + event.getJson());
            if (event.getJson().equalsIgnoreCase("JHWisdomCateringMessage")) {
                WidelyUserMesOperate.getInstance(AppSystem.getInstance().getContext()).deleteAll();
                return true;
            } else if (event.getJson().equalsIgnoreCase("JHWisdomMedicineMessage")) {
                WidelyMedicineMesOperate.getInstance(AppSystem.getInstance().getContext()).deleteAll();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



}
