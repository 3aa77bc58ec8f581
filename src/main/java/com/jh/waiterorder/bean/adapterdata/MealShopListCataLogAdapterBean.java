/*
 * Holds one entry of the left-hand category list: a group's name and id, an int count num and the
 * names of its sub-categories. There is no logic. childNameList is stored and returned as the same
 * reference, so a change made through either side is seen by both.
 */
package com.jh.waiterorder.bean.adapterdata;

import java.util.List;

/**
 * 左侧菜品分类列表的一项：分组名、分组id、购物车中的数量、二级分类名
 */
public class MealShopListCataLogAdapterBean {
    private String groupName;
    private String groupId;
    private int num;
    private List<String> childNameList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getChildNameList() {
        return childNameList;
    }

    public void setChildNameList(List<String> childNameList) {
        this.childNameList = childNameList;
    }
}
