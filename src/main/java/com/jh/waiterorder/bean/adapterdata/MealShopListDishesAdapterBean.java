/*
 * Describes one row of the right-hand dish list, which is either a title row or a dish row. A dish
 * row carries what the menu response gives for a product, plus local fields for where the row sits
 * and how many are chosen. The nested SkuSpecBean/SkusBean and FlavorsBean have the same shape as
 * the menu response's nested classes but are separate types. Data must therefore be copied field
 * by field from MealShopListBean.ProductsBean; the objects cannot simply be assigned.
 */
package com.jh.waiterorder.bean.adapterdata;

import java.util.List;

/**
 * 右侧菜品列表的一行：标题行（itemType 11）或菜品行（itemType 10）
 */
public class MealShopListDishesAdapterBean {
    /**
     * Selects the kind of row. This class does not tie it to the other fields, so a row of either
     * kind can hold any of them.
     */
    private int itemType;
    private String name;
    /**
     * groupposition, childposition and position are plain ints that default to 0. An unset row
     * therefore looks the same as one placed at the very first index.
     */
    private int groupposition;
    private int childposition;
    private int position;
    /**
     * miniOrderQuantity, mealBoxFee, price, stock and status are strings as received, so numeric
     * comparisons such as stock against num need parsing. Integer.parseInt throws
     * NumberFormatException on a null or empty value, so guard before parsing.
     */
    private String miniOrderQuantity;
    private String mealBoxFee;
    private boolean enableFlavor;
    private String primaryGroupId;
    private SkuSpecBean skuSpec;
    private String picture;
    private String price;
    private String stock;
    private String status;
    /**
     * Because the accessor pair is isIsMultiSku/setIsMultiSku, JavaBeans introspection sees the
     * property as isMultiSku, the same as the field name.
     */
    private boolean isMultiSku;
    private String id;
    private List<FlavorsBean> flavors;
    /**
     * This count is separate from MealShopCartBean's num, and nothing here keeps the two in step.
     */
    private int num;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupposition() {
        return groupposition;
    }

    public void setGroupposition(int groupposition) {
        this.groupposition = groupposition;
    }

    public int getChildposition() {
        return childposition;
    }

    public void setChildposition(int childposition) {
        this.childposition = childposition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMiniOrderQuantity() {
        return miniOrderQuantity;
    }

    public void setMiniOrderQuantity(String miniOrderQuantity) {
        this.miniOrderQuantity = miniOrderQuantity;
    }

    public String getMealBoxFee() {
        return mealBoxFee;
    }

    public void setMealBoxFee(String mealBoxFee) {
        this.mealBoxFee = mealBoxFee;
    }

    public boolean isEnableFlavor() {
        return enableFlavor;
    }

    public void setEnableFlavor(boolean enableFlavor) {
        this.enableFlavor = enableFlavor;
    }

    public String getPrimaryGroupId() {
        return primaryGroupId;
    }

    public void setPrimaryGroupId(String primaryGroupId) {
        this.primaryGroupId = primaryGroupId;
    }

    public SkuSpecBean getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(SkuSpecBean skuSpec) {
        this.skuSpec = skuSpec;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIsMultiSku() {
        return isMultiSku;
    }

    public void setIsMultiSku(boolean isMultiSku) {
        this.isMultiSku = isMultiSku;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FlavorsBean> getFlavors() {
        return flavors;
    }

    public void setFlavors(List<FlavorsBean> flavors) {
        this.flavors = flavors;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Holds one spec group name with its sku options. Each SkusBean has its own id, price and
     * stock as strings, apart from the row-level price and stock.
     */
    public static class SkuSpecBean {
        private String groupName;
        private List<SkusBean> skus;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public static class SkusBean {
            private String id;
            private String name;
            private String price;
            private String stock;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

        }
    }

    /**
     * Holds one flavor dimension: a name and the list of values allowed for it.
     */
    public static class FlavorsBean {
        private String name;
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

    }
}
