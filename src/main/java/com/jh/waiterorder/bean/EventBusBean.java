/*
 * Pairs a source tag with an optional EventBean. The nested bean has only constructors and
 * getters, so its values are fixed at creation, and any flag a constructor does not set stays
 * false, with orderId null.
 */
package com.jh.waiterorder.bean;

/**
 * Event posted on the event bus between the waiter-ordering screens (and by the order details screen).
 * dataSource names the screen that posted it; eventBean, when set, says what the receivers should do.
 */
public class EventBusBean {

    private String dataSource;
    private EventBean eventBean;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public EventBean getEventBean() {
        return eventBean;
    }

    public void setEventBean(EventBean eventBean) {
        this.eventBean = eventBean;
    }

    /**
     * Static, so it can be built without an EventBusBean instance.
     */
    public static class EventBean {
        /** The order went through, so the table stays held. */
        private boolean flag;
        private boolean mealShopListRefresh;
        private boolean closeMealShopListActivity;
        private String orderId;
        private boolean closeHaveMealPeopleNumActivity;
        private boolean mealShopListLoad;

        /**
         * Only flag is set; the other flags stay false.
         */
        public EventBean(boolean flag) {
            this.flag = flag;
        }

        /**
         * Carries flag plus the refresh request; nothing asks to close or to load.
         */
        public EventBean(boolean flag, boolean mealShopListRefresh) {
            this.flag = flag;
            this.mealShopListRefresh = mealShopListRefresh;
        }

        /**
         * The arguments are five booleans and one String in a fixed order; swapping two booleans
         * still compiles, so the parameter order has to match exactly.
         */
        public EventBean(boolean flag, boolean mealShopListRefresh, boolean closeMealShopListActivity, String orderId,
                         boolean closeHaveMealPeopleNumActivity, boolean mealShopListLoad) {
            this.flag = flag;
            this.mealShopListRefresh = mealShopListRefresh;
            this.closeMealShopListActivity = closeMealShopListActivity;
            this.orderId = orderId;
            this.closeHaveMealPeopleNumActivity = closeHaveMealPeopleNumActivity;
            this.mealShopListLoad = mealShopListLoad;
        }

        public boolean isFlag() {
            return flag;
        }

        public boolean isMealShopListRefresh() {
            return mealShopListRefresh;
        }

        public boolean isCloseMealShopListActivity() {
            return closeMealShopListActivity;
        }

        public String getOrderId() {
            return orderId;
        }

        public boolean isCloseHaveMealPeopleNumActivity() {
            return closeHaveMealPeopleNumActivity;
        }

        public boolean isMealShopListLoad() {
            return mealShopListLoad;
        }
    }
}
