/*
 * Builds the HTTP endpoint URLs the app calls, each from a base address read from AddressConfig by
 * key plus a fixed relative path. The class keeps no state: every method looks its base up again
 * on each call, so a changed configuration is seen by the next call. Most endpoints sit on the
 * "PatrolCheckAddress" base through getBaseAddress, while the report, store-service, Ripxb and
 * "PatrolCheckRipxAddress" bases serve the rest. No slash is inserted between base and path, so
 * each configured base must end with one for the result to be a well-formed URL.
 */
package com.jh.precisecontrolcom.common.contants;

import com.jh.common.app.application.AddressConfig;

public class HttpUrls {


    /**
     * 报表地址获取
     * @return
     */
    public static String getReportBaseAddress() {
        // Reads the same "ReportDomainName" key as getBaseReportAddress and getGovernmentDetail,
        // so all report endpoints share one host.
        return AddressConfig.getInstance().getAddress("ReportDomainName");
    }
    /**
     * 开发首页地址获取
     *
     * @return
     */
    public static String getBaseAddress() {
        // Base for most endpoints in this class; getStoreAndCommunityHost reads the same key and
        // so yields the same value.
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress");
    }


    /**获取　html5 兵蚁 配置  */
    public static String getBaseHtmlAddress(){
        // Reads the "PatrolCheckRipxAddress" key and is used below as the base for the
        // PatrolManageRevise task count and task list endpoints.
        return AddressConfig.getInstance().getAddress("PatrolCheckRipxAddress");
    }

    /**获取　兵蚁用的配置  */
    public static String getBaseRipxAddress(){
        // Returns the "IntelligentDevice" address unchanged, with no path appended.
        return AddressConfig.getInstance().getAddress("IntelligentDevice");
    }

    /**获取　兵坛用的配置  */
    public static String getBaseTepAddress(){
        return AddressConfig.getInstance().getAddress("TepAddress");
    }

    /**获取　报表用的配置  */
    public static String getBaseReportAddress(){
        // Same key as getReportBaseAddress, so both return the same base.
        return AddressConfig.getInstance().getAddress("ReportDomainName");
    }

    /**获取　存铺用的配置 */
    public static String getStoreBaseAddress (){
        // Store-service base; the paths built on it end in a .svc service file plus method name
        // rather than an api/ route.
        return AddressConfig.getInstance().getAddress("IuStoreAddress");
    }

    /**
     * 巡查新的数据的获取地址，
     * @return
     */
    public static String getBaseAddress_new() {
        // Reads its own "PatrolCheckAddress_new" key, independent of the value getBaseAddress
        // returns.
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress_new");
    }

    /**
     * 获取角色信息
     *
     * @return
     */
    public static String getRoleUrl() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    /**
     * 政府专员子类接口
     */
    public static String getGoverManagerSelfAndPatrolUrl() {
        return getBaseAddress() + "api/Map/GetMapPower_1";
    }

    /**
     * 单店详情获取tab列表的APi
     *
     * @return
     */
    public static String getSingleViewTab() {
        return getBaseAddress() + "api/Map/GetMenuList";
    }
    /**
     * 单店详情接口
     *
     * @return
     */
    public static String getSingleStoreDetail() {
        return getBaseAddress() + "api/Map/GetStoreBasicInfo";
    }

    /**
     * 单店 巡查详情接口
     * @return
     */
    public static String getSingleStoreTask() {
        return getBaseAddress() + "api/Map/GetStoreTaskList";
    }

    /**
     * 门店经理 自身的商家
     * @return
     */
    public static String getShopSelfStore() {
        // Built on the store-service base, not the patrol base, unlike its neighbour
        // getShopStoreList.
        return getStoreBaseAddress() + "Pelmedor.AMP.Store.SV.SynPatrolSV.svc/GetStoreList";
    }

    /**
     * 门店经理 巡查商家列表
     * @return
     */
    public static String getShopStoreList() {
        return getBaseAddress() + "api/ComInspect/GetStoretListByStorePosition";
    }

    /**
     * 門店經理 獲取巡檢時間
     * @return
     */
    public static String getShopTaskTime() { return getBaseAddress() + "api/ComInspect/GetTodayComInspectDate";}
    /**
     * 接口验证
     * @return
     */
    public static String getBusinessType() {
        return getBaseAddress() + "api/UserManage/GetRipxOperateInfo";
    }

    /**
     * 获取　兵蚁上传的接口
     * @return
     */
    public static String GetRipxb() {
        // Returned as is; getPatrolImgList appends an api path to it, so this value serves both as
        // an address of its own and as a base.
        return AddressConfig.getInstance().getAddress("RipxbAddress");
    }
    public static String getGoverSelfList() {
        return getBaseAddress() + "api/Map/GetComInspectMgrStoreBasicList";
    }

    /**
     * 政府专员 活动巡查获取随机任务列表
     * @return
     */
    public static String getGoverRandomUrl() {
        return getBaseAddress() +  "api/Map/GetRanMapList";
    }

    /**
     * 所有类型的商家列表数据地址获取
     * @param type 0、1、2、4 对应不同的列表地址，其余类型返回空字符串
     * @return
     */
    public static String getGoverStoreByType(int type) {
        // Selects a list endpoint by numeric type: 0 gives the inspect-manager list, 1 the self
        // list, 2 the random-task list and 4 the report-domain map data. Type 3, negatives and any
        // other value fall through to an empty string, so callers must check for "" before sending
        // a request; for example getGoverStoreByType(3) returns "".
        if (type == 0) {
            return getGoverPrecise();
        }else if(type==1) {
            return getGoverSelfList();
        }else if(type ==2) {
            return getGoverRandomUrl();
        }else if(type==4) {
            return getGovernmentUrl();
        }
        return  "";
    }


    /**
     * 政府专员 随机任务列表数据获取
     * @return
     */
    private static String getGovernmentUrl() {
        // Unlike the other api/Map endpoints, this one uses the report base, so GetMapData is
        // requested from the report host.
        String baseAddress = AddressConfig.getInstance().getAddress("ReportDomainName");
        return baseAddress + "api/Map/GetMapData";
    }


    /**
     * 普通商家列表数据获取
     * @return
     */
    private static String getNornalPrecise() {
        return getBaseAddress() + "api/Map/GetStoreBasicList";
    }



    /**
     * 政府专员 巡场商家列表接口
     * @return
     */
    public static String getGoverPrecise() {
        return getBaseAddress() + "api/Map/GetInspectMgrStoreBasicList";
    }

    /**
     * 商家巡检主页面数据获取地址，同单店视图API
     * @return
     */
    public static String getLayoutTwoUrl(){
        return  getBaseAddress() + "api/LayoutDevice/GetLayoutDeviceList";
    }

    /**
     * 自检任务列表获取
     * @return
     */
    public static String getSelfInspectUrl() {
        return getBaseAddress() + "api/SelfCheck/StaffSelfExaminationTodayQueryLst";
    }

    /**
     * 巡场任务子任务列表数据获取
     * @return
     */
    public static String getPatrolTaskList() {
        return  getBaseAddress() + "api/PatrolSubTask/GetUserPatrolSubTaskList";
    }

    /**
     * 巡场任务子任务数据上传接口
     * @return
     */
    public static String getUpdateTask() {
        return getBaseAddress() + "api/PatrolSubTask/UpdatePatrolSubTask";
    }

    /**
     * 巡场子任务图片上传接口
     * @return
     */
    public static String getPatrolImgList() {
        // Uses the Ripxb base rather than getBaseAddress, so this picture endpoint follows the
        // "RipxbAddress" setting.
        return GetRipxb() + "api/ComInspect/GetComInspectPicture";
    }

    /**
     * 巡场任务 换店巡查列表请求接口
     * @return
     */
    public static String getPatrolChangeTaskList() {
        return getBaseAddress() + "api/PatrolSubTask/GetStorePatrolSubTaskList";
    }

    /**
     * 巡场任务开始巡查，更新商铺状态接口
     * @return
     */
    public static String getUpdateStoreState() {
        return getBaseAddress() + "api/Store/UpdateStoreStatus";
    }

    /**
     * 地图上mark 图标获取url
     * @param logoName
     * @return
     */
    public static String getMapIcon(String logoName) {
        // logoName is appended verbatim with no URL encoding, so "a b.png" keeps its space, and a
        // null name becomes the text "null" through Java string concatenation.
        return getBaseAddress() + "ui/mapLogo/" + logoName;
    }

    /**
     * 获取消息详情url
     * @return
     */
    public static String getPatrolMsgDetailUrl() {
        return getBaseAddress()+"api/Notice/NoticeDetailExtraInfo";
    }
    /**
     * 获取政府专员用户信息
     * @return
     */
    public static String getGovernmentDetail() {
        return AddressConfig.getInstance().getAddress("ReportDomainName") + "api/Personage/GetById";
    }



    /**
     * 获取商铺和社区的地址
     */
    public static String getStoreAndCommunityHost() {
        // Reads the same key as getBaseAddress, so getStoreInfo below resolves to the same URL as
        // getSingleStoreDetail.
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress");
    }

    /**
     * 根据商家id获取商铺信息
     */
    public static String getStoreInfo() {
        return getStoreAndCommunityHost() + "api/Map/GetStoreBasicInfo";
    }
    
    /**
     * 根据locationId获取社区列表
     */
    public static String getCommunityListByLocationId() {
        return getStoreAndCommunityHost() + "api/Map/GetCommunityInfoList";
    }

    /**
     * 添加到社区
     */
    public static String addToCommunity() {
        return getStoreAndCommunityHost() + "api/Map/AddorEditCommunitylist";
    }

    /**
     * 获取无社区数据
     * @return
     */
    public static String getStoreNoCommunity() {
        return getStoreAndCommunityHost() + "api/Map/GetHosplitalList";
    }



    /**
     * 领域主页获取最近一次巡查记录
     * @return
     */
    public static String getLastFootPrintUrl() {
        return getReportBaseAddress()+"api/QuestionFootPrint/v3/GetLastFootPrint";
    }

    /**
     * 服务器统计本月巡查情况数据接口地址
     * @return
     */
    public static String GetFootPrintUserCountUrl() {
        return getReportBaseAddress()+"api/QuestionFootPrint/v3/GetFootPrintUserCount";
    }

    /**
     * 领域获取当天巡查数据地址
     * @return
     */
    public static String getDayFootPrintUrl() {
        return getReportBaseAddress()+"api/QuestionFootPrint/v3/GetDayFootPrint";
    }

    /**
     * 领域查询人员和部门任务数量，部门任务数量
     * @return
     */
    public static String getEmployeeTaskStatUrl() {
        return getReportBaseAddress()+"api/Employee/v3/GetEmployeeTaskStat";
    }

    /**
     * 领域获取用户统计数据
     * @return
     */
    public static String getEmployeeInfoUrl() {
        return getReportBaseAddress()+"api/Employee/v3/GetEmployeeInfo";
    }

    /**
     * 领域整改完成率数据
     * @return
     */
    public static String getStatisticalDataUrl() {
        return getReportBaseAddress()+"api/QuestionRevise/v3/GetStatisticalData";
    }

    /**
     * 领域问题列表的获取地址，可当做类型要求的倍数选择
     * @return
     */
    public static String getByQuestionStatusUrl() {
        return getReportBaseAddress()+"api/QuestionRevise/v3/GetByQuestionStatus";
    }

    /**
     * 巡查 获取各任务的数量
     * @return
     */
    public static String GetRetpatrolTaskTypeStoreSum() {
        // Count request paired with GetPatrolTaskList; both share the v2 PatrolManageRevise route
        // on the getBaseHtmlAddress base.
        return getBaseHtmlAddress() +"api/PatrolManageRevise/v2/GetPatrolTaskListForCount";
    }

    /**
     * 巡查获取 各类任务列表
     * @return
     */
    public static String GetPatrolTaskList() {
        // Distinct from getPatrolTaskList above, which differs only in letter case and builds on
        // getBaseAddress with another route, so callers must use the exact spelling.
        return getBaseHtmlAddress() +"api/PatrolManageRevise/v2/GetPatrolTaskList";
    }
    /**
     * 巡查获取 部门数据
     * @return
     */
    public static String GetDepartmentList(){
        // The department list is fetched from the report host, not the patrol host.
        return getReportBaseAddress()+"api/Basics/GetDepartmentList";
    }


    /**
     * 商户权限筛选  获取门店权限列表信息  授权 取消
     * @return
     */
    public static String getStoreInfoForAuthority(){
        // Reads "IuStoreAddress" directly instead of through getStoreBaseAddress, which gives the
        // same base.
        return AddressConfig.getInstance().getAddress("IuStoreAddress") +"Pelmedor.AMP.Store.SV.BusinessEnterQuerySV.svc/GetStoreRelatInfoList";
    }

    /**
     * 整改 获取类型和数量
     * @return
     */
    public static String searchCount(){
        // The TaskRectification endpoints below all share the getBaseAddress base; count, search,
        // single notice, batch notice and per-detail fetch differ only in the last path segment.
        return getBaseAddress() +"api/TaskRectification/SearchCount";
    }
    /**
     * 整改 查询数据
     * @return
     */
    public static String searchReformData(){
        return getBaseAddress() +"api/TaskRectification/Search";
    }

    /**
     * 整改 单助提交整改
     * @return
     */
    public static String  reformNotice(){
        return getBaseAddress() +"api/TaskRectification/Notice";
    }
    /**
     * 整改 批量提交整改
     * @return
     */
    public static String  reformNoticeMore(){
        return getBaseAddress() +"api/TaskRectification/NoticeMore";
    }

    /**
     * 整改 重新提交整改的数据
     * @return
     */
    public static String getByTaskDetailId(){
        return getBaseAddress() +"api/TaskRectification/GetByTaskDetailId";
    }

    /**
     * 整改底部的历史记录
     * @return
     */
    public static String reformHistoryUrl(){
        // Returns a page URL on the "FiveBalckBoxAddress" base with a fixed query string. The
        // bracketed jhParams field list is returned literally and no values are substituted here,
        // so any filling-in happens in the code that opens the URL.
        return AddressConfig.getInstance().getAddress("FiveBalckBoxAddress")+"jc6/OAPlus/view/JForm/form.html?jhParams=[userId|sessionId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&isX5=1&hideShare=1&userType=G&isLogin=1";
    }

}
