/*
 * Response model for the menu. Each instance is one top-level group with an id and name, and holds
 * its products either through sub-categories (children, each with its own products) or directly in
 * products. Code that flattens a group into the dish list must check both lists, since either may
 * be null or empty. ProductsBean keeps every amount as a string. Its nested SkuSpecBean and
 * FlavorsBean have the same shape as the adapter row's classes but are different types.
 */
package com.jh.waiterorder.bean.response;

import java.util.List;

/**
 * 菜单的一个分组：二级分类 children 或直接的 products
 */
public class MealShopListBean {
    /**
     * Only the top level carries an id. ChildrenBean has just a name, so a product reached through
     * children can only be tied to this group's id.
     */
    private String id;
    private String name;
    /**
     * The two lists are independent, and nothing stops a group from having both. Code that reads
     * only one of them will skip the other's products.
     */
    private List<ChildrenBean> children;
    private List<ProductsBean> products;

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

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Holds a sub-category: a name and its products. It uses the same ProductsBean type as the top
     * level, so both paths give the same kind of product object.
     */
    public static class ChildrenBean {
        private String name;
        private List<ProductsBean> products;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

    }

    /**
     * Describes one menu product as received. price, stock, status, miniOrderQuantity and
     * mealBoxFee are strings, so a missing value is null rather than 0, and numeric use needs a
     * guarded parse. Integer.parseInt("5") gives 5, while Integer.parseInt(null) throws
     * NumberFormatException.
     */
    public static class ProductsBean {
        private String id;
        private String name;
        private String picture;
        private String price;
        private String stock;
        private String status;
        private String miniOrderQuantity;
        private String mealBoxFee;
        /**
         * Both boolean flags default to false and are stored apart from skuSpec and flavors. A
         * flag and its matching data can therefore disagree.
         */
        private boolean enableFlavor;
        /**
         * With isIsMultiSku/setIsMultiSku, JavaBeans introspection names the property isMultiSku.
         */
        private boolean isMultiSku;
        /**
         * Each product has one spec group: a single groupName over a list of sku options.
         */
        private SkuSpecBean skuSpec;
        private List<FlavorsBean> flavors;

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

        public boolean isIsMultiSku() {
            return isMultiSku;
        }

        public void setIsMultiSku(boolean isMultiSku) {
            this.isMultiSku = isMultiSku;
        }

        public SkuSpecBean getSkuSpec() {
            return skuSpec;
        }

        public void setSkuSpec(SkuSpecBean skuSpec) {
            this.skuSpec = skuSpec;
        }

        public List<FlavorsBean> getFlavors() {
            return flavors;
        }

        public void setFlavors(List<FlavorsBean> flavors) {
            this.flavors = flavors;
        }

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

            /**
             * A sku's price and stock are kept apart from the product-level price and stock; this
             * class does not relate the two.
             */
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
         * Holds one flavor option group: a name and its list of allowed values, kept in list
         * order.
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
}
