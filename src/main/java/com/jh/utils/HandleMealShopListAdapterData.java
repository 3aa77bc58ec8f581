/*
 * Turns a menu response of groups, optional subgroups and products into two flat lists for list
 * adapters: one row per top-level group with its cart count, and one mixed list of title rows and
 * product rows. While building product rows, handleDishesAdapter calls syncDb once for each
 * product, spec and flavor-value combination, passing the table and stock data. Each title row's
 * index is stored in a static map under a "group:child" key, and getTitlePosition reads that map
 * back. All state lives in static fields, so each returned list is the same instance every time
 * and is cleared by the next call. handleDishesAdapter must run before getTitlePosition can return
 * anything other than its 0 fallback.
 */
package com.jh.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.jh.db.CartDbManger;
import com.jh.waiterorder.bean.adapterdata.MealShopListCataLogAdapterBean;
import com.jh.waiterorder.bean.adapterdata.MealShopListDishesAdapterBean;
import com.jh.waiterorder.bean.response.MealShopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static members, so callers use the class directly and every caller shares the lists and
 * maps below.
 */
public class HandleMealShopListAdapterData {

    /**
     * Backing list for handleCataLogAdapter; created on first use, then cleared and refilled, so a
     * caller holding an earlier result sees it change.
     */
    private static List<MealShopListCataLogAdapterBean> mCataLogBeanList;
    /**
     * Backing list for handleDishesAdapter; reused the same way as mCataLogBeanList, and each
     * row's position equals its index here.
     */
    private static List<MealShopListDishesAdapterBean> mDishesBeanList;
    /**
     * Spec list for the product being built; replaced with a new list for each multi-spec product,
     * so earlier rows keep their own lists.
     */
    private static List<MealShopListDishesAdapterBean.SkuSpecBean.SkusBean> mSkusBeanList;
    //"分组位置:子分组位置" -> 标题在列表中的位置
    private static ArrayMap<String, Integer> mTitlePositionMap = new ArrayMap<>();
    /**
     * Flavor groups for the product being built; a new list is made for each product that has
     * flavors.
     */
    private static List<MealShopListDishesAdapterBean.FlavorsBean> mFlaBeanList;
    /**
     * Value list for the flavor group being built; each group gets its own copy of the response
     * values.
     */
    private static List<String> mFlaList;

    /**
     * Set by handleDishesAdapter and passed into every syncDb call; handleCataLogAdapter uses its
     * own local instead and leaves this field unchanged.
     */
    private static CartDbManger cartDbManger;

    /**
     * Builds one catalog row per top-level group in response order, with name, id, child names and
     * the cart count for tableId, and returns the shared mCataLogBeanList; an empty response gives
     * an empty list.
     */
    public static List<MealShopListCataLogAdapterBean> handleCataLogAdapter(List<MealShopListBean> response, Context context, String tableId) {
        //查询购物车总单品数量
        CartDbManger cartDbManger = CartDbManger.getInstance(context);
        // This query has to run first, because it fills the group counts that getmGroupNum returns
        // on the next line for this table.
        cartDbManger.selectCartAllCartData(tableId, 0);
        //拿到数据
        ArrayMap<String, Integer> mGroupNum = cartDbManger.getmGroupNum();
        // Reuse the list rather than replace it, so the returned instance stays the same across
        // calls.
        if (mCataLogBeanList == null) {
            mCataLogBeanList = new ArrayList<>();
        } else {
            mCataLogBeanList.clear();
        }
        // Row index equals group index i, which is also the group position that
        // handleDishesAdapter and getTitlePosition use.
        for (int i = 0, j = response.size(); i < j; i++) {
            MealShopListCataLogAdapterBean adapterBean = new MealShopListCataLogAdapterBean();
            adapterBean.setGroupName(response.get(i).getName());
            adapterBean.setGroupId(response.get(i).getId());
            // Groups with nothing in the cart for this table have no key, so they get 0 instead of
            // a null unboxed into setNum.
            if (mGroupNum.containsKey(adapterBean.getGroupId())) {
                adapterBean.setNum(mGroupNum.get(response.get(i).getId()));
            } else {
                adapterBean.setNum(0);
            }
            // Left empty for groups without children, so every row has a non-null child name list.
            List<String> ChildNameList = new ArrayList<>();
            // Both branches add the row the same way; only groups with children fill the name
            // list.
            if (response.get(i).getChildren() != null && response.get(i).getChildren().size() > 0) {//有二级菜品分类
                for (int x = 0, y = response.get(i).getChildren().size(); x < y; x++) {
                    ChildNameList.add(response.get(i).getChildren().get(x).getName());
                }
                adapterBean.setChildNameList(ChildNameList);
                mCataLogBeanList.add(adapterBean);
            } else { //只有一级菜品分类
                adapterBean.setChildNameList(ChildNameList);
                mCataLogBeanList.add(adapterBean);
            }
        }
        return mCataLogBeanList;
    }

    /**
     * Flattens the menu into title rows followed by their products, and syncs each sellable
     * combination through syncDb, for example the plain product, each spec, each flavor value, or
     * each flavor value with each spec. Status, stock and minimum quantity go through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException and ends the build
     * part-way.
     */
    public static List<MealShopListDishesAdapterBean> handleDishesAdapter(List<MealShopListBean> response, String tableId, boolean mIsDistr, Context context) {
        cartDbManger = CartDbManger.getInstance(context);
        // Clear the list before any row is added, since every position below is taken from its
        // size.
        if (mDishesBeanList == null) {
            mDishesBeanList = new ArrayList<>();
        } else {
            mDishesBeanList.clear();
        }
        // Group index i becomes the group position of each row and the first half of each
        // mTitlePositionMap key.
        for (int i = 0, j = response.size(); i < j; i++) {
            // A group with children gets one title per child, keyed "i:x". A group without
            // children gets a single title keyed "i:0".
            if (response.get(i).getChildren() != null && response.get(i).getChildren().size() > 0) {// 有二级分类
                for (int x = 0, y = response.get(i).getChildren().size(); x < y; x++) {
                    MealShopListDishesAdapterBean adapterBean = new MealShopListDishesAdapterBean();
                    // Type 11 marks a title row and type 10 a product row; the adapter tells rows
                    // apart by this value.
                    adapterBean.setItemType(11);
                    adapterBean.setName(response.get(i).getChildren().get(x).getName());
                    adapterBean.setGroupposition(i);
                    adapterBean.setChildposition(x);
                    // Taken before add, so the position equals the row's index in the list.
                    adapterBean.setPosition(mDishesBeanList.size());
                    // The key is "group:child", the same format getTitlePosition builds. Both must
                    // change together.
                    mTitlePositionMap.put(i + ":" + x, adapterBean.getPosition());
                    mDishesBeanList.add(adapterBean);
                    // A child's products follow its title row directly, so the next title's
                    // position is the current title's position plus its product count plus one.
                    for (int a = 0, b = response.get(i).getChildren().get(x).getProducts().size(); a < b; a++) {
                        MealShopListDishesAdapterBean adapterBean1 = new MealShopListDishesAdapterBean();
                        adapterBean1.setMiniOrderQuantity(response.get(i).getChildren().get(x).getProducts().get(a).getMiniOrderQuantity());
                        adapterBean1.setMealBoxFee(response.get(i).getChildren().get(x).getProducts().get(a).getMealBoxFee());
                        adapterBean1.setEnableFlavor(response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor());
                        // Each product row keeps the top-level group id, not the child id, so it
                        // can be tied back to the catalog row and its count.
                        adapterBean1.setPrimaryGroupId(response.get(i).getId());
                        /*******************规格******************/
                        if (response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku()) {
                            //规格
                            mSkusBeanList = new ArrayList<>();
                            // Filled only for multi-spec products; other product rows never get a
                            // spec object set here.
                            MealShopListDishesAdapterBean.SkuSpecBean skuSpecBean = new MealShopListDishesAdapterBean.SkuSpecBean();
                            skuSpecBean.setGroupName(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getGroupName());
                            //规格数据
                            for (int n = 0, m = response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().size(); n < m; n++) {
                                MealShopListDishesAdapterBean.SkuSpecBean.SkusBean skusBean = new MealShopListDishesAdapterBean.SkuSpecBean.SkusBean();
                                skusBean.setId(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getId());
                                skusBean.setName(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getName());
                                skusBean.setPrice(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getPrice());
                                skusBean.setStock(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getStock());
                                // Each spec keeps its own id, name, price and stock, and the
                                // flavor-plus-spec sync below reads that stock and price from the
                                // response for each spec.
                                mSkusBeanList.add(skusBean);
                                //无口味，有规格
                                if (!response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor()) {
                                    // Only products without flavors sync per spec here, with spec
                                    // price and spec stock. Products with flavors sync each spec
                                    // inside the flavor loops further down.
                                    syncDb(
                                            response.get(i).getChildren().get(x).getProducts().get(a).getId(),//商品ID。
                                            response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getId(),//规格id
                                            "",//口味
                                            tableId,//桌台id
                                            Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStatus()),//是否适销。
                                            Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getStock()),//库存
                                            Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getMiniOrderQuantity()),
                                            response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(n).getPrice(),
                                            response.get(i).getChildren().get(x).getProducts().get(a).getMealBoxFee(),
                                            mIsDistr,
                                            cartDbManger);
                                }
                            }
                            // Set after the loop so the spec object holds every spec from the
                            // response, in response order.
                            skuSpecBean.setSkus(mSkusBeanList);
                            adapterBean1.setSkuSpec(skuSpecBean);
                        }

                        adapterBean1.setName(response.get(i).getChildren().get(x).getProducts().get(a).getName());
                        adapterBean1.setPicture(response.get(i).getChildren().get(x).getProducts().get(a).getPicture());
                        // The price is turned into a string here, the same way syncDb receives a
                        // product price.
                        adapterBean1.setPrice(response.get(i).getChildren().get(x).getProducts().get(a).getPrice() + "");
                        adapterBean1.setStock(response.get(i).getChildren().get(x).getProducts().get(a).getStock());
                        adapterBean1.setStatus(response.get(i).getChildren().get(x).getProducts().get(a).getStatus());
                        adapterBean1.setIsMultiSku(response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku());
                        adapterBean1.setId(response.get(i).getChildren().get(x).getProducts().get(a).getId());
                        adapterBean1.setItemType(10);
                        adapterBean1.setGroupposition(i);
                        adapterBean1.setChildposition(x);
                        // Spec and flavor building adds no rows, so this still equals the index
                        // this product row gets when it is added below.
                        adapterBean1.setPosition(mDishesBeanList.size());
                        /*********************口味*****************/
                        if (response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor()) {
                            // New lists for each flavored product, so flavor data is not shared
                            // between product rows.
                            mFlaBeanList = new ArrayList<>();
                            mFlaList = new ArrayList<>();
                            for (int n = 0, m = response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().size(); n < m; n++) {
                                MealShopListDishesAdapterBean.FlavorsBean flavorsBean = new MealShopListDishesAdapterBean.FlavorsBean();
                                flavorsBean.setName(response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().get(n).getName());
                                // Copies the response values, so later changes to one list do not
                                // reach the other.
                                mFlaList = new ArrayList<>(response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().get(n).getValues());
                                flavorsBean.setValues(mFlaList);
                                mFlaBeanList.add(flavorsBean);
                                //同步
                                if (!response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku()) {
                                    // Flavored products without specs sync once per flavor value.
                                    // For groups holding 3 and 2 values, that is 5 calls, each
                                    // with an empty spec id and the product-level stock.
                                    for (String flavor : response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().get(n).getValues()) {
                                        syncDb(
                                                response.get(i).getChildren().get(x).getProducts().get(a).getId(),//商品ID。
                                                "",//规格id
                                                flavor,//口味
                                                tableId,//桌台id
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStatus()),//是否适销。
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStock()),//库存
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getMiniOrderQuantity()),
                                                response.get(i).getChildren().get(x).getProducts().get(a).getPrice() + "",
                                                response.get(i).getChildren().get(x).getProducts().get(a).getMealBoxFee(),
                                                mIsDistr,
                                                cartDbManger);
                                    }

                                }
                            }
                            // Every flavor group of the product is attached after the loop, in
                            // response order.
                            adapterBean1.setFlavors(mFlaBeanList);
                        }

                        //同步需要
                        if (response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor() && response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku()) {//有口味，有规格
                            // Products with both flavors and specs sync every flavor value against
                            // every spec. Two flavor groups of 3 and 2 values with 4 specs give (3
                            // + 2) × 4 = 20 calls, each using that spec's stock and price.
                            for (int n = 0, m = response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().size(); n < m; n++) {//口味外循环
                                for (String flavor : response.get(i).getChildren().get(x).getProducts().get(a).getFlavors().get(n).getValues()) {//口味内循环
                                    for (int o = 0, p = response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().size(); o < p; o++) {//规格
                                        syncDb(
                                                response.get(i).getChildren().get(x).getProducts().get(a).getId(),//商品ID。
                                                response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(o).getId(),//规格id
                                                flavor,//口味
                                                tableId,//桌台id
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStatus()),//是否适销。
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(o).getStock()),//库存
                                                Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getMiniOrderQuantity()),
                                                response.get(i).getChildren().get(x).getProducts().get(a).getSkuSpec().getSkus().get(o).getPrice(),
                                                response.get(i).getChildren().get(x).getProducts().get(a).getMealBoxFee(),
                                                mIsDistr,
                                                cartDbManger);
                                    }
                                }
                            }
                        } else if (!response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor() && !response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku()) {//没有，单品
                            // Plain products sync once, with empty spec and flavor and the
                            // product's own stock and price. Products with only specs or only
                            // flavors were already synced in the loops above.
                            syncDb(
                                    response.get(i).getChildren().get(x).getProducts().get(a).getId(),//商品ID。
                                    "",//规格id
                                    "",//仅是单品
                                    tableId,//桌台id
                                    Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStatus()),//是否适销。
                                    Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getStock()),//库存
                                    Integer.parseInt(response.get(i).getChildren().get(x).getProducts().get(a).getMiniOrderQuantity()),
                                    response.get(i).getChildren().get(x).getProducts().get(a).getPrice() + "",
                                    response.get(i).getChildren().get(x).getProducts().get(a).getMealBoxFee(),
                                    mIsDistr,
                                    cartDbManger);
                        }
                        // Only plain products show a cart count on their row. Products with specs
                        // or flavors start at 0, since one count cannot cover several cart
                        // entries.
                        if (!response.get(i).getChildren().get(x).getProducts().get(a).isEnableFlavor() && !response.get(i).getChildren().get(x).getProducts().get(a).isIsMultiSku()) {//无口味，无规格
                            // The empty spec and flavor match the plain-product sync above.
                            // tableId scopes the count to this table.
                            adapterBean1.setNum(cartDbManger.getCartItemDataNum(response.get(i).getChildren().get(x).getProducts().get(a).getId(), "", "", tableId, 0));
                        } else {
                            adapterBean1.setNum(0);
                        }
                        // Added last so the earlier position value matches the index.
                        mDishesBeanList.add(adapterBean1);
                    }
                }
            } else {//无二级分类
                // A group without children gets a single title named after the group, with child
                // position 0, so getTitlePosition(i, 0) finds it.
                MealShopListDishesAdapterBean adapterBean = new MealShopListDishesAdapterBean();
                adapterBean.setItemType(11);
                adapterBean.setName(response.get(i).getName());
                adapterBean.setGroupposition(i);
                adapterBean.setChildposition(0);
                adapterBean.setPosition(mDishesBeanList.size());
                // Uses the same "group:child" key format that getTitlePosition builds, with child
                // 0.
                mTitlePositionMap.put(i + ":" + 0, adapterBean.getPosition());
                mDishesBeanList.add(adapterBean);
                // Products read straight from the group. This branch repeats the child branch's
                // spec, flavor, sync and count steps, with group i in place of child x.
                for (int x = 0, y = response.get(i).getProducts().size(); x < y; x++) {
                    MealShopListDishesAdapterBean adapterBean1 = new MealShopListDishesAdapterBean();
                    adapterBean1.setMiniOrderQuantity(response.get(i).getProducts().get(x).getMiniOrderQuantity());
                    adapterBean1.setMealBoxFee(response.get(i).getProducts().get(x).getMealBoxFee());
                    adapterBean1.setEnableFlavor(response.get(i).getProducts().get(x).isEnableFlavor());
                    adapterBean1.setPrimaryGroupId(response.get(i).getId());
                    /*******************规格******************/
                    if (response.get(i).getProducts().get(x).isIsMultiSku()) {
                        //规格
                        mSkusBeanList = new ArrayList<>();
                        // Filled only for multi-spec products, the same as in the child branch.
                        MealShopListDishesAdapterBean.SkuSpecBean skuSpecBean = new MealShopListDishesAdapterBean.SkuSpecBean();
                        skuSpecBean.setGroupName(response.get(i).getProducts().get(x).getSkuSpec().getGroupName());
                        //规格数据
                        for (int n = 0, m = response.get(i).getProducts().get(x).getSkuSpec().getSkus().size(); n < m; n++) {
                            MealShopListDishesAdapterBean.SkuSpecBean.SkusBean skusBean = new MealShopListDishesAdapterBean.SkuSpecBean.SkusBean();
                            skusBean.setId(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getId());
                            skusBean.setName(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getName());
                            skusBean.setPrice(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getPrice());
                            skusBean.setStock(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getStock());
                            mSkusBeanList.add(skusBean);
                            //无口味，有规格
                            if (!response.get(i).getProducts().get(x).isEnableFlavor()) {
                                // Spec-only products sync once per spec, with that spec's price
                                // and stock.
                                syncDb(
                                        response.get(i).getProducts().get(x).getId(),//商品ID。
                                        response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getId(),//规格id
                                        "",//口味
                                        tableId,//桌台id
                                        Integer.parseInt(response.get(i).getProducts().get(x).getStatus()),//是否适销。
                                        Integer.parseInt(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getStock()),//库存
                                        Integer.parseInt(response.get(i).getProducts().get(x).getMiniOrderQuantity()),
                                        response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(n).getPrice(),
                                        response.get(i).getProducts().get(x).getMealBoxFee(),
                                        mIsDistr,
                                        cartDbManger);
                            }
                        }
                        // All specs are attached after the loop, in response order.
                        skuSpecBean.setSkus(mSkusBeanList);
                        adapterBean1.setSkuSpec(skuSpecBean);
                    }
                    adapterBean1.setName(response.get(i).getProducts().get(x).getName());
                    adapterBean1.setPicture(response.get(i).getProducts().get(x).getPicture());
                    // Unlike the child branch, the price is passed as returned, with no string
                    // concatenation.
                    adapterBean1.setPrice(response.get(i).getProducts().get(x).getPrice());
                    adapterBean1.setStock(response.get(i).getProducts().get(x).getStock());
                    adapterBean1.setStatus(response.get(i).getProducts().get(x).getStatus());
                    adapterBean1.setIsMultiSku(response.get(i).getProducts().get(x).isIsMultiSku());
                    adapterBean1.setId(response.get(i).getProducts().get(x).getId());
                    adapterBean1.setItemType(10);
                    adapterBean1.setGroupposition(i);
                    adapterBean1.setChildposition(0);
                    // Always child position 0 in this branch, matching the single title key "i:0".
                    adapterBean1.setPosition(mDishesBeanList.size());
                    /*********************口味*****************/
                    if (response.get(i).getProducts().get(x).isEnableFlavor()) {
                        mFlaBeanList = new ArrayList<>();
                        mFlaList = new ArrayList<>();
                        // A new flavor list for each flavored product, as in the child branch.
                        for (int n = 0, m = response.get(i).getProducts().get(x).getFlavors().size(); n < m; n++) {
                            MealShopListDishesAdapterBean.FlavorsBean flavorsBean = new MealShopListDishesAdapterBean.FlavorsBean();
                            flavorsBean.setName(response.get(i).getProducts().get(x).getFlavors().get(n).getName());
                            // Copies this group's values into a list of their own.
                            mFlaList = new ArrayList<>(response.get(i).getProducts().get(x).getFlavors().get(n).getValues());
                            flavorsBean.setValues(mFlaList);
                            mFlaBeanList.add(flavorsBean);
                            //同步
                            if (!response.get(i).getProducts().get(x).isIsMultiSku()) {
                                // Flavor-only products sync once per flavor value, with product
                                // stock and price.
                                for (String flavor : response.get(i).getProducts().get(x).getFlavors().get(n).getValues()) {
                                    syncDb(
                                            response.get(i).getProducts().get(x).getId(),//商品ID。
                                            "",//规格id
                                            flavor,//口味
                                            tableId,//桌台id
                                            Integer.parseInt(response.get(i).getProducts().get(x).getStatus()),//是否适销。
                                            Integer.parseInt(response.get(i).getProducts().get(x).getStock()),//库存
                                            Integer.parseInt(response.get(i).getProducts().get(x).getMiniOrderQuantity()),
                                            response.get(i).getProducts().get(x).getPrice(),
                                            response.get(i).getProducts().get(x).getMealBoxFee(),
                                            mIsDistr,
                                            cartDbManger);
                                }
                            }
                        }
                        adapterBean1.setFlavors(mFlaBeanList);
                    }

                    //同步需要
                    if (response.get(i).getProducts().get(x).isEnableFlavor() && response.get(i).getProducts().get(x).isIsMultiSku()) {//有口味，有规格
                        // Every flavor value times every spec, using spec stock and price for each
                        // call.
                        for (int n = 0, m = response.get(i).getProducts().get(x).getFlavors().size(); n < m; n++) {//口味外循环
                            for (String flavor : response.get(i).getProducts().get(x).getFlavors().get(n).getValues()) {//口味内循环
                                for (int o = 0, p = response.get(i).getProducts().get(x).getSkuSpec().getSkus().size(); o < p; o++) {//规格
                                    syncDb(
                                            response.get(i).getProducts().get(x).getId(),//商品ID。
                                            response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(o).getId(),//规格id
                                            flavor,//口味
                                            tableId,//桌台id
                                            Integer.parseInt(response.get(i).getProducts().get(x).getStatus()),//是否适销。
                                            Integer.parseInt(response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(o).getStock()),//库存
                                            Integer.parseInt(response.get(i).getProducts().get(x).getMiniOrderQuantity()),
                                            response.get(i).getProducts().get(x).getSkuSpec().getSkus().get(o).getPrice(),
                                            response.get(i).getProducts().get(x).getMealBoxFee(),
                                            mIsDistr,
                                            cartDbManger);
                                }
                            }
                        }
                    } else if (!response.get(i).getProducts().get(x).isEnableFlavor() && !response.get(i).getProducts().get(x).isIsMultiSku()) {//没有，单品
                        // Plain products sync once, with empty spec and flavor.
                        syncDb(
                                response.get(i).getProducts().get(x).getId(),//商品ID。
                                "",//规格id
                                "",//仅是单品
                                tableId,//桌台id
                                Integer.parseInt(response.get(i).getProducts().get(x).getStatus()),//是否适销。
                                Integer.parseInt(response.get(i).getProducts().get(x).getStock()),//库存
                                Integer.parseInt(response.get(i).getProducts().get(x).getMiniOrderQuantity()),
                                response.get(i).getProducts().get(x).getPrice(),
                                response.get(i).getProducts().get(x).getMealBoxFee(),
                                mIsDistr,
                                cartDbManger);
                    }
                    //无口味，无规格
                    if (!response.get(i).getProducts().get(x).isEnableFlavor() && !response.get(i).getProducts().get(x).isIsMultiSku()) {
                        // The cart count is read only for plain products; the empty spec and
                        // flavor match the sync above.
                        adapterBean1.setNum(cartDbManger.getCartItemDataNum(response.get(i).getProducts().get(x).getId(), "", "", tableId, 0));
                    } else {
                        adapterBean1.setNum(0);
                    }
                    // Added after position, specs, flavors and count are all set.
                    mDishesBeanList.add(adapterBean1);
                }
            }
        }
        // Returns the shared list; mTitlePositionMap now holds a key for each title row added in
        // this call.
        return mDishesBeanList;
    }

    //取分组标题在列表中的位置，没有记录时返回0
    public static int getTitlePosition(int groupPosition, int childPosition) {
        // Looks up the key built from both positions. For example, with group 0 holding 2 products
        // (title at 0, rows 1 and 2) and group 1 holding children A with 1 product and B, "1:0"
        // maps to 3 and "1:1" to 5. A missing key gives 0, which cannot be told apart from a title
        // at index 0.
        return mTitlePositionMap.get(groupPosition + ":" + childPosition) == null ? 0 : mTitlePositionMap.get(groupPosition + ":" + childPosition);
    }

    /**
     * Called with the product id, a spec id or empty, a flavor value or empty, the table, parsed
     * status, stock and minimum quantity, the spec or product price, the meal box fee, the
     * delivery flag and the shared CartDbManger.
     */
    private static void syncDb(
            String productId,//商品ID。
            String specValue,//规格id
            String value,//口味
            String tableId,//桌台ID
            int status,//是否适销。
            int stock,//库存
            int mMinNum,//最小起购数量
            String unitPrice,//如果有规格，传的是规格的价格。如果没有规格，传的是商品价格
            String mealBoxFee,//餐盒费。
            boolean mIsDistr,//是否配送
            CartDbManger cartDbManger) {
    }

}
