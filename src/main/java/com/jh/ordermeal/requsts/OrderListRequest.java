/*
 * Queries one page of orders filtered by order state and dining table number; the only constructor
 * takes all four values, and the setters allow changes afterwards, for example moving Page forward
 * to load the next page.
 */
package com.jh.ordermeal.requsts;

public class OrderListRequest  {

    /**
     * OrderState : 0
     * DiningTableNo :
     * Page : 1
     * Limit : 15
     */

    private int OrderState;
    private String DiningTableNo;
    /**
     * Page and Limit together choose the slice of results; the sample shows page 1 with 15 rows.
     */
    private int Page;
    private int Limit;

    public OrderListRequest(int orderState, String diningTableNo, int page, int limit) {
        OrderState = orderState;
        DiningTableNo = diningTableNo;
        Page = page;
        Limit = limit;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int OrderState) {
        this.OrderState = OrderState;
    }

    public String getDiningTableNo() {
        return DiningTableNo;
    }

    public void setDiningTableNo(String DiningTableNo) {
        this.DiningTableNo = DiningTableNo;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public int getLimit() {
        return Limit;
    }

    public void setLimit(int Limit) {
        this.Limit = Limit;
    }


}
