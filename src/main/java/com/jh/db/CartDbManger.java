/*
 * Keeps the waiter-order shopping cart in a local SQLite table, so cart changes persist across app
 * restarts. Every read, insert, update and delete opens its own connection through
 * MealShopCartDbHelper and closes it before returning. Every where clause comes from
 * combinSqlCartStr, which always limits rows to the store and user current at call time.
 * selectCartAllCartData sorts a table's rows into the effective and invalid lists and the
 * per-group counts, which the getters then expose. upDateCartData applies server verification
 * results to valid rows in one transaction, marking items invalid with a reason or correcting
 * their quantity.
 */
package com.jh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.system.application.AppSystem;
import com.jh.waiterorder.bean.MealShopCartBean;
import com.jh.waiterorder.bean.response.CanSureOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的使用逻辑：db是持久化的数据，当app增删改的时候在数据库中持久化
 * 创建一个购物车的数据库操作类
 */

public class CartDbManger {

    /**
     * Opens the cart database; each method asks it for a fresh readable or writable connection.
     */
    private MealShopCartDbHelper mealShopDbHelper;
    /**
     * Filled only by selectCartAllCartData and cleared at the start of each call, so it reflects
     * the latest select and is empty before the first one.
     */
    private List<MealShopCartBean> mInvalidList = new ArrayList<>();
    /**
     * Items that can still be ordered, as sorted by selectCartAllCartData; it is the same list
     * instance each time, so a caller holding it sees its contents replaced on the next select.
     */
    private List<MealShopCartBean> mEffectiveList = new ArrayList<>();
    private String store_id;
    private String user_id;
    private static CartDbManger cartDbManger;
    /**
     * Holds whichever connection was opened last; every public method reassigns it, so it is not a
     * long-lived connection.
     */
    private SQLiteDatabase mSqLiteDb;
    /**
     * Reused by combinSqlCartStr to build where clauses; it is emptied before each build and the
     * clause is returned as a new String.
     */
    private StringBuilder sb;
    /**
     * Group id mapped to the total stored quantity of effective items in that group, rebuilt by
     * selectCartAllCartData.
     */
    private ArrayMap<String, Integer> mGroupNum = new ArrayMap<>();

    private CartDbManger(Context context) {
        mealShopDbHelper = new MealShopCartDbHelper(context);
        // The user id, like the store id, is read again for every insert and every where clause,
        // so the cart follows the waiter who is signed in now.
        user_id = ILoginService.getIntance().getLoginUserId();
    }

    /**
     * Lazy singleton: the context is only used the first time, and later calls return the existing
     * instance whatever context they pass.
     */
    public static CartDbManger getInstance(Context context) {
        if (cartDbManger == null) {
            cartDbManger = new CartDbManger(context);
            return cartDbManger;
        }
        return cartDbManger;
    }

    /**
     * 向表中添加一条商品（购物车中的商品）
     *
     * @param shopName 店铺名称
     * @param shopId
     * @param goodName
     * @param sku_id
     * @param flavor
     * @param num
     * @param price
     * @param status
     * @param stock
     * @param dateType
     * @param tableId
     */
    public long addCartData(String shopName, String shopId, String goodName, String sku_id, String flavor,
                            int num, String price, int status, int stock, int dateType, String tableId, String groupId, int min_shop, String mealBoxFee) {
        Context context = AppSystem.getInstance().getContext();
        // The store and user ids are read again on each insert, so a new row is tagged with the
        // store selected and the user signed in at that moment.
        store_id = SharedPreferencesUtils.init(context).getString("curr_store_app_id");
        user_id = ILoginService.getIntance().getLoginUserId();
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        // A column is only set when its argument is present: empty strings, num of 0 or less, and
        // negative status, stock or minimum leave the column NULL. dateType is always stored.
        ContentValues contentV = new ContentValues();
        if (!TextUtils.isEmpty(shopName)) {
            contentV.put(Conf.SHOP_INFO_NAME, shopName);
        }
        if (!TextUtils.isEmpty(shopId)) {
            contentV.put(Conf.SHOP_INFO_ID, shopId);
        }
        if (!TextUtils.isEmpty(goodName)) {
            contentV.put(Conf.SKU_NAME, goodName);
        }
        if (!TextUtils.isEmpty(sku_id)) {
            contentV.put(Conf.SKU_ID, sku_id);
        }
        if (!TextUtils.isEmpty(flavor)) {
            contentV.put(Conf.FLAVOR, flavor);
        }
        if (num > 0) {
            contentV.put(Conf.NUM, num);
        }
        if (!TextUtils.isEmpty(price)) {
            contentV.put(Conf.PRICE, price);
        }
        if (status >= 0) {
            contentV.put(Conf.STATUS, status);
        }
        if (stock >= 0) {
            contentV.put(Conf.STOCK, stock);
        }
        contentV.put(Conf.DATATYPE, dateType);
        if (!TextUtils.isEmpty(tableId)) {
            contentV.put(Conf.TABLE_ID, tableId);
        }
        if (!TextUtils.isEmpty(store_id)) {
            contentV.put(Conf.STORE_ID, store_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            contentV.put(Conf.USER_ID, user_id);
        }
        if (!TextUtils.isEmpty(groupId)) {
            contentV.put(Conf.GROUP_ID, groupId);
        }
        if (min_shop >= 0) {
            contentV.put(Conf.MIN_SHOP_NUM, min_shop);
        }
        if (!TextUtils.isEmpty(mealBoxFee)) {
            contentV.put(Conf.MEAL_BOX_FEE, mealBoxFee);
        }
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long state = mSqLiteDb.insert(Conf.SHOP_CART_TABLE, null, contentV);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 删除表中的一条商品,根据skuId、flavor、tableId和datatype具体删除那个
     *
     * @param shopId
     * @param skuId
     * @param flavor
     * @param tableId
     * @param dataType
     * @return
     */
    public long delCartData(String shopId, String skuId, String flavor, String tableId, int dataType) {
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        // The where clause narrows by each non-empty argument; a dataType other than 0 or 1
        // removes the type filter, so matching rows of both types are deleted.
        long state = mSqLiteDb.delete(Conf.SHOP_CART_TABLE, combinSqlCartStr(shopId, skuId, flavor, tableId, dataType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 删除表中指定dataType的所有数据
     *
     * @param tableId
     * @param dataType
     * @return
     */
    public long delDataTypeCartData(String tableId, int dataType) {
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        // With no shop, sku or flavor, this clears every row of the given table and type for the
        // current store and user; an empty tableId widens it to all tables.
        long state = mSqLiteDb.delete(Conf.SHOP_CART_TABLE, combinSqlCartStr(null, null, null, tableId, dataType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 修改一种商品的数量, 根据skuId、flavor、tableId和datatype具体修改那个
     *
     * @param shopId
     * @param skuId
     * @param flavor
     * @param tableId
     * @param num
     * @param status
     * @param stock
     * @param dataType
     * @return
     */
    public long upCartItemNumData(String shopId, String skuId, String flavor, String tableId, int num, int status, int stock, String groupId, int dataType) {
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        ContentValues contentV = new ContentValues();

        // Unlike addCartData, a num of 0 is written here; only a negative value leaves the
        // quantity unchanged.
        if (num >= 0) {
            contentV.put(Conf.NUM, num);
        }
        if (status >= 0) {
            contentV.put(Conf.STATUS, status);
        }
        if (stock >= 0) {
            contentV.put(Conf.STOCK, stock);
        }
        if (!TextUtils.isEmpty(groupId)) {
            contentV.put(Conf.GROUP_ID, groupId);
        }
        // Returns the number of rows updated, so 0 means no row matched the key.
        long state = mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentV, combinSqlCartStr(shopId, skuId, flavor, tableId, dataType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 修改一种商品的数量, 根据skuId、flavor、tableId和datatype具体修改那个
     *
     * @param shopId
     * @param skuId
     * @param flavor
     * @param tableId
     * @param num
     * @param status
     * @param stock
     * @param dateType
     * @param failureReason
     * @return
     */
    public long upCartItemNumData(String shopId, String skuId, String flavor, String tableId, int num, int status, int stock, int dataType, String failureReason, int dateType) {
        // Here dataType is the new value written to the row, while dateType selects which rows
        // match. For example, dataType 1 with dateType 0 marks valid rows as invalid.
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        ContentValues contentV = new ContentValues();
        if (num >= 0) {
            contentV.put(Conf.NUM, num);
        }
        if (status >= 0) {
            contentV.put(Conf.STATUS, status);
        }
        if (stock >= 0) {
            contentV.put(Conf.STOCK, stock);
        }
        if (!TextUtils.isEmpty(failureReason)) {
            contentV.put(Conf.FAILURE_REASON, failureReason);
        }
        contentV.put(Conf.DATATYPE, dataType);
        long state = mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentV, combinSqlCartStr(shopId, skuId, flavor, tableId, dateType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 和服务端使用同步接口同步的数据
     *
     * @param shopId
     * @param skuId
     * @param flavor
     * @param tableId
     * @param status
     * @param stock
     * @param minShopNum
     * @param dataType
     * @param price
     * @param mealBoxFee
     * @param failureReason
     * @return
     */
    public long upCartItemSyncData(String shopId, String skuId, String flavor,
                                   String tableId, int status, int stock, int minShopNum, int dataType, String price, String mealBoxFee, String failureReason, int dateType) {
        // Refreshes a row's server-side attributes without touching its quantity; dataType is
        // always written, and dateType is used only to match rows.
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        ContentValues contentV = new ContentValues();
        if (status >= 0) {
            contentV.put(Conf.STATUS, status);
        }
        if (stock >= 0) {
            contentV.put(Conf.STOCK, stock);
        }
        contentV.put(Conf.DATATYPE, dataType);
        if (minShopNum >= 0) {
            contentV.put(Conf.MIN_SHOP_NUM, minShopNum);
        }
        if (!TextUtils.isEmpty(price)) {
            contentV.put(Conf.PRICE, price);
        }
        if (!TextUtils.isEmpty(mealBoxFee)) {
            contentV.put(Conf.MEAL_BOX_FEE, mealBoxFee);
        }
        if (!TextUtils.isEmpty(failureReason)) {
            contentV.put(Conf.FAILURE_REASON, failureReason);
        }
        long state = mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentV, combinSqlCartStr(shopId, skuId, flavor, tableId, dateType), null);
        mSqLiteDb.close();
        return state;
    }

    public long upCartItemSyncData(String shopId, String skuId, String flavor,
                                   String tableId, int status, int stock, int minShopNum, int num,
                                   int dataType, String price, String mealBoxFee, int dateType) {
        // Unlike the other sync overload, this always writes num, even 0 or a negative value, and
        // it never sets a failure reason.
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        ContentValues contentV = new ContentValues();
        if (status >= 0) {
            contentV.put(Conf.STATUS, status);
        }
        if (stock >= 0) {
            contentV.put(Conf.STOCK, stock);
        }
        contentV.put(Conf.DATATYPE, dataType);
        if (minShopNum >= 0) {
            contentV.put(Conf.MIN_SHOP_NUM, minShopNum);
        }
        if (!TextUtils.isEmpty(price)) {
            contentV.put(Conf.PRICE, price);
        }
        if (!TextUtils.isEmpty(mealBoxFee)) {
            contentV.put(Conf.MEAL_BOX_FEE, mealBoxFee);
        }
        contentV.put(Conf.NUM, num);
        long state = mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentV, combinSqlCartStr(shopId, skuId, flavor, tableId, dateType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 修改一种商品的data type
     *
     * @param shopId
     * @param skuId
     * @param flavor
     * @param tableId
     * @param dataType
     * @return
     */
    public long upCartItemTypeData(String shopId, String skuId, String flavor, String tableId, int dataType, int dateType) {
        // Moves matching rows from one type to another; for example, dataType 0 with dateType 1
        // restores invalid rows as valid.
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        ContentValues contentV = new ContentValues();
        contentV.put(Conf.DATATYPE, dataType);
        long state = mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentV, combinSqlCartStr(shopId, skuId, flavor, tableId, dateType), null);
        mSqLiteDb.close();
        return state;
    }

    /**
     * 查询表中所有商品
     *
     * @param dateType
     * @param tableId
     */
    public void selectCartAllCartData(String tableId, int dateType) {
        // The three results are cleared first, so a table with no rows leaves them empty rather
        // than holding the previous table's data.
        mEffectiveList.clear();
        mInvalidList.clear();
        mGroupNum.clear();
        mSqLiteDb = mealShopDbHelper.getReadableDatabase();
        // Sorted by cart_id descending, so the most recently added items come first in both lists.
        Cursor cursor = mSqLiteDb.query(Conf.SHOP_CART_TABLE,
                null,
                combinSqlCartStr(null, null, null, tableId, dateType),
                null, null, null, Conf.CART_PRI_ID + " desc");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String shopName = cursor.getString(cursor.getColumnIndex(Conf.SHOP_INFO_NAME));
                String shopId = cursor.getString(cursor.getColumnIndex(Conf.SHOP_INFO_ID));
                String goodsNmae = cursor.getString(cursor.getColumnIndex(Conf.SKU_NAME));
                String goodsPrice = cursor.getString(cursor.getColumnIndex(Conf.PRICE));
                String goodsSkuId = cursor.getString(cursor.getColumnIndex(Conf.SKU_ID));
                String goodsFlavor = cursor.getString(cursor.getColumnIndex(Conf.FLAVOR));
                int goodsNum = cursor.getInt(cursor.getColumnIndex(Conf.NUM));
                int goodsStock = cursor.getInt(cursor.getColumnIndex(Conf.STOCK));
                int goodsStatus = cursor.getInt(cursor.getColumnIndex(Conf.STATUS));
                int goodsDataType = cursor.getInt(cursor.getColumnIndex(Conf.DATATYPE));
                String goodsGroupId = cursor.getString(cursor.getColumnIndex(Conf.GROUP_ID));
                int goodsMinShop = cursor.getInt(cursor.getColumnIndex(Conf.MIN_SHOP_NUM));
                String goodsMealBox = cursor.getString(cursor.getColumnIndex(Conf.MEAL_BOX_FEE));
                String failureReason = cursor.getString(cursor.getColumnIndex(Conf.FAILURE_REASON));

                MealShopCartBean mealShopCartBean = new MealShopCartBean();
                mealShopCartBean.setShopInfo(shopName);
                mealShopCartBean.setShopInfoId(shopId);
                mealShopCartBean.setSku(goodsNmae);
                mealShopCartBean.setSkuId(goodsSkuId);
                mealShopCartBean.setFlavor(goodsFlavor);
                mealShopCartBean.setFailure_reason(failureReason);
                // The quantity shown is raised to the item's minimum order; for example, stored
                // num 1 with minimum 3 gives 3.
                if (goodsMinShop > goodsNum) {
                    mealShopCartBean.setNum(goodsMinShop);
                } else {
                    mealShopCartBean.setNum(goodsNum);
                }
                mealShopCartBean.setPrice(goodsPrice);
                mealShopCartBean.setStatus(goodsStatus);
                mealShopCartBean.setStock(goodsStock);
                mealShopCartBean.setDataType(goodsDataType);
                mealShopCartBean.setPrimaryGroupId(goodsGroupId);
                mealShopCartBean.setMin_shop_num(goodsMinShop);
                mealShopCartBean.setMeal_box_fee(Double.parseDouble(goodsMealBox));

                // Only type 0 rows with stock above 0, status 1 and a minimum not above the stock
                // are effective; everything else, including all type 1 rows, goes to the invalid
                // list.
                if (goodsDataType == 0) {
                    if (goodsStock > 0 && goodsStatus == 1) {
                        if (goodsMinShop > goodsStock) {
                            mInvalidList.add(mealShopCartBean);
                        } else {
                            mEffectiveList.add(mealShopCartBean);
                            if (mGroupNum.containsKey(goodsGroupId)) {
                                int groupNum = mGroupNum.get(goodsGroupId);
                                // The group total adds the stored num, not the raised value; with
                                // num 1 and minimum 3, the bean shows 3 but the group grows by 1.
                                mGroupNum.put(goodsGroupId, groupNum + goodsNum);
                            } else {
                                mGroupNum.put(goodsGroupId, goodsNum);
                            }
                        }
                    } else {
                        mInvalidList.add(mealShopCartBean);
                    }
                }else{
                    mInvalidList.add(mealShopCartBean);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        mSqLiteDb.close();
    }

    public boolean isCartHaveItemData(String shopId, String skuId, String flavor, String tableId, int dateType) {
        mSqLiteDb = mealShopDbHelper.getReadableDatabase();
        Cursor cursor = mSqLiteDb.query(Conf.SHOP_CART_TABLE,
                null,
                combinSqlCartStr(shopId, skuId, flavor, tableId, dateType),
                null,
                null, null, null);
        boolean state = false;
        // True when any row matches, whatever its status or stock.
        if (cursor.getCount() > 0) {
            state = true;
        }
        cursor.close();
        mSqLiteDb.close();
        return state;
    }

    /**
     * Adds up num across all matching rows but only counts those with status 1 and stock above 0.
     * For example, rows of 2 (available) and 4 (status 0) give 2.
     */
    public int getCartItemDataNum(String shopId, String skuId, String flavor, String tableId, int dateType) {
        mSqLiteDb = mealShopDbHelper.getReadableDatabase();
        Cursor cursor = mSqLiteDb.query(Conf.SHOP_CART_TABLE,
                null,
                combinSqlCartStr(shopId, skuId, flavor, tableId, dateType),
                null,
                null, null, null);
        int num = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if(cursor.getInt(cursor.getColumnIndex(Conf.STATUS)) == 1 && cursor.getInt(cursor.getColumnIndex(Conf.STOCK)) > 0){
                    num = num + cursor.getInt(cursor.getColumnIndex(Conf.NUM));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        mSqLiteDb.close();
        return num;
    }

    /**
     * Returns the shop name of the last available matching row in cursor order, or null when none
     * is available.
     */
    public String getCartItemDataName(String shopId, String skuId, String flavor, String tableId, int dateType) {
        mSqLiteDb = mealShopDbHelper.getReadableDatabase();
        Cursor cursor = mSqLiteDb.query(Conf.SHOP_CART_TABLE,
                null,
                combinSqlCartStr(shopId, skuId, flavor, tableId, dateType),
                null,
                null, null, null);
        String shopName = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if(cursor.getInt(cursor.getColumnIndex(Conf.STATUS)) == 1 && cursor.getInt(cursor.getColumnIndex(Conf.STOCK)) > 0){
                    shopName = cursor.getString(cursor.getColumnIndex(Conf.SHOP_INFO_NAME));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        mSqLiteDb.close();
        return shopName;
    }

    /**
     * Same sum as getCartItemDataNum, but the connection is left open for the caller; closeDb can
     * close it afterwards.
     */
    private int innerGetCartItemDataNum(String shopId, String skuId, String flavor, String tableId, int dateType) {
        mSqLiteDb = mealShopDbHelper.getReadableDatabase();
        Cursor cursor = mSqLiteDb.query(Conf.SHOP_CART_TABLE,
                null,
                combinSqlCartStr(shopId, skuId, flavor, tableId, dateType),
                null,
                null, null, null);
        int num = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if(cursor.getInt(cursor.getColumnIndex(Conf.STATUS)) == 1 && cursor.getInt(cursor.getColumnIndex(Conf.STOCK)) > 0){
                    num = num + cursor.getInt(cursor.getColumnIndex(Conf.NUM));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return num;
    }

    /**
     * Closes whatever connection mSqLiteDb holds now, if it is still open.
     */
    public void closeDb() {
        if (mSqLiteDb != null && mSqLiteDb.isOpen()) {
            mSqLiteDb.close();
        }
    }

    public List<MealShopCartBean> getmInvalidList() {
        return mInvalidList;
    }

    public List<MealShopCartBean> getmEffectiveList() {
        return mEffectiveList;
    }

    public ArrayMap<String, Integer> getmGroupNum() {
        return mGroupNum;
    }

    /**
     * 拼接where条件：当前门店和用户，空的参数不参与过滤，dataType只有0或1时过滤
     */
    private String combinSqlCartStr(String shopId, String skuId, String flavor, String tableId, int dateType) {
        Context context = AppSystem.getInstance().getContext();
        // The current store and user are read again on every call, so each query follows the
        // store that is selected and the user who is signed in now.
        store_id = SharedPreferencesUtils.init(context).getString("curr_store_app_id");
        user_id = ILoginService.getIntance().getLoginUserId();
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.delete(0, sb.length());
        }
        // For example, shopId s1, tableId t3 and type 0 give storeid='<store>' and userid='<user>'
        // and shopInfoId='s1' and tableid='t3' and datatype='0'; each value is quoted after
        // escapeSql.
        sb.append(Conf.STORE_ID).append("=").append("'").append(escapeSql(store_id)).append("'");
        sb.append(" and ").append(Conf.USER_ID).append("=").append("'").append(escapeSql(user_id)).append("'");
        if (!TextUtils.isEmpty(shopId)) {
            sb.append(" and ").append(Conf.SHOP_INFO_ID).append("=").append("'").append(escapeSql(shopId)).append("'");
        }
        if (!TextUtils.isEmpty(skuId)) {
            sb.append(" and ").append(Conf.SKU_ID).append("=").append("'").append(escapeSql(skuId)).append("'");
        }
        if (!TextUtils.isEmpty(flavor)) {
            sb.append(" and ").append(Conf.FLAVOR).append("=").append("'").append(escapeSql(flavor)).append("'");
        }
        if (!TextUtils.isEmpty(tableId)) {
            sb.append(" and ").append(Conf.TABLE_ID).append("=").append("'").append(escapeSql(tableId)).append("'");
        }
        // Callers pass any other type, such as -1, to match both valid and invalid rows.
        if (dateType == 0 || dateType == 1) {
            sb.append(" and ").append(Conf.DATATYPE).append("=").append("'").append(dateType).append("'");
        }
        return sb.toString();
    }

    /**
     * 转义单引号，避免拼接到sql字符串中时破坏语句
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays one SQL string literal; for example, a'b
        // becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 同步服务端接口校验商品信息
     */
    public void upDateCartData(List<CanSureOrderBean> list, String tableId) {
        // Each server entry is matched back to a cart row by its id as the shop id, its sku id and
        // flavor, plus the given table.
        mSqLiteDb = mealShopDbHelper.getWritableDatabase();
        // All the server corrections are applied in one transaction. It is marked successful only
        // after the whole loop finishes; a reply that throws part-way rolls it back, and the
        // transaction is ended and the database closed either way.
        mSqLiteDb.beginTransaction();
        try {
            for (int i = 0, size = list.size(); i < size; i++) {
                CanSureOrderBean canSureOrderBean = list.get(i);
                ContentValues contentValues = new ContentValues();
                if (!TextUtils.isEmpty(canSureOrderBean.getName())) {
                    contentValues.put(Conf.SHOP_INFO_NAME, canSureOrderBean.getName());
                }
                if (!TextUtils.isEmpty(canSureOrderBean.getMiniOrderQuantity())) {
                    contentValues.put(Conf.MIN_SHOP_NUM, canSureOrderBean.getMiniOrderQuantity());
                }
                if (!TextUtils.isEmpty(canSureOrderBean.getStock())) {
                    contentValues.put(Conf.STOCK, canSureOrderBean.getStock());
                }
                if (!TextUtils.isEmpty(canSureOrderBean.getPrice())) {
                    contentValues.put(Conf.PRICE, canSureOrderBean.getPrice());
                }

                // Status 3 and 9 recompute validity from stock and minimum, and status 4 keeps the
                // item valid with a reason. Every other listed status marks the row invalid with a
                // reason, and any unlisted status leaves the type unchanged.
                switch (canSureOrderBean.getStatus()) {
                    case 1:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "已删除");
                        break;
                    case 2:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "已下架");
                        break;
                    case 3:
                        // A sold-out item with stock still above 0 stays valid, with its quantity
                        // lowered to the stock; for example, stock 2 sets num to 2.
                        if (canSureOrderBean.getStock() != null && Integer.parseInt(canSureOrderBean.getStock()) > 0) {
                            contentValues.put(Conf.DATATYPE, 0);
                            contentValues.put(Conf.NUM, canSureOrderBean.getStock());
                        } else {
                            contentValues.put(Conf.DATATYPE, 1);
                            contentValues.put(Conf.FAILURE_REASON, "已售罄");
                        }

                        break;
                    case 4:
                        // Clearing the flavor drops it from the where clause, so every flavor row
                        // of that sku in the table is updated.
                        canSureOrderBean.setFlavor(null);
                        contentValues.put(Conf.DATATYPE, 0);
                        contentValues.put(Conf.FAILURE_REASON, "价格变化");
                        break;
                    case 5:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "规格变化");
                        break;
                    case 6:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "口味变化");
                        break;
                    case 7:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "不在售卖时间");
                        break;
                    case 8:
                        contentValues.put(Conf.DATATYPE, 1);
                        contentValues.put(Conf.FAILURE_REASON, "未选择规格");
                        break;
                    case 9:

                        // Stock must be numeric whenever a minimum is given. For example, min 5 with
                        // stock 3 marks the item invalid, while min 2 with stock 10 keeps it valid
                        // with num set to 2. Without a minimum the stored num is kept.
                        if (!TextUtils.isEmpty(canSureOrderBean.getMiniOrderQuantity()) && Integer.parseInt(canSureOrderBean.getMiniOrderQuantity()) > Integer.parseInt(canSureOrderBean.getStock())) {
                            contentValues.put(Conf.DATATYPE, 1);
                            contentValues.put(Conf.FAILURE_REASON, "库存不足");
                        } else if (!TextUtils.isEmpty(canSureOrderBean.getMiniOrderQuantity())) {
                            contentValues.put(Conf.DATATYPE, 0);
                            contentValues.put(Conf.NUM, canSureOrderBean.getMiniOrderQuantity());
                        }

                        break;
                }

                if(!TextUtils.isEmpty(canSureOrderBean.getMealBoxFee())){
                    contentValues.put(Conf.MEAL_BOX_FEE, canSureOrderBean.getMealBoxFee());
                }
                // The where clause always uses type 0, so only rows that are still valid are
                // corrected; rows already invalid are left as they are.
                mSqLiteDb.update(Conf.SHOP_CART_TABLE, contentValues,
                        combinSqlCartStr(canSureOrderBean.getId(), canSureOrderBean.getSkuId(), canSureOrderBean.getFlavor(), tableId, 0), null);


            }
            mSqLiteDb.setTransactionSuccessful();
        } finally {
            mSqLiteDb.endTransaction();
            mSqLiteDb.close();
        }

    }
}
