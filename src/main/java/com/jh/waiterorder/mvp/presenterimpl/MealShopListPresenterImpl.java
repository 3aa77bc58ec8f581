/*
 * Runs the waiter menu screen for one table. It loads the menu through the model, builds the
 * catalog and dish adapters, and keeps the local cart store (CartDbManger) in step with taps on
 * dish rows, a spec/flavor picker overlay and a bottom cart overlay. After each cart change,
 * handleBottomStatus recomputes the bottom bar, and refreshCataLogList or refreshDishesList
 * rebuild adapter data from mDataList. The two overlays are views added straight to the activity's
 * decor view, and the flags isSelectSpaceEject and isBottomCartEject track them for removal.
 * isCanSureOrder validates the effective cart with the model before order confirmation can open.
 */
package com.jh.waiterorder.mvp.presenterimpl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.app.util.BaseToast;
import com.jh.base.BasePresenter;
import com.jh.db.CartDbManger;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.R;
import com.jh.ordermeal.dialog.OrderMealAskDialog;
import com.jh.utils.HandleMealShopListAdapterData;
import com.jh.utils.OperationUtils;
import com.jh.view.dialog.BaseSmartDialog;
import com.jh.view.dialog.BindViewListener;
import com.jh.view.dialog.SmartDialog;
import com.jh.view.flowlayout.FlowLayout;
import com.jh.view.flowlayout.TagAdapter;
import com.jh.view.flowlayout.TagFlowLayout;
import com.jh.waiterorder.bean.MealShopCartBean;
import com.jh.waiterorder.bean.adapterdata.MealShopListCataLogAdapterBean;
import com.jh.waiterorder.bean.adapterdata.MealShopListDishesAdapterBean;
import com.jh.waiterorder.bean.request.IsCanSureOrderBean;
import com.jh.waiterorder.bean.response.CanSureOrderBean;
import com.jh.waiterorder.bean.response.MealShopListBean;
import com.jh.waiterorder.mvp.imodel.MealShopListModel;
import com.jh.waiterorder.mvp.iview.MealShopListView;
import com.jh.waiterorder.ui.activity.ConfirmOrderActivity;
import com.jh.waiterorder.ui.adapter.MealShopListCataLogAdapter;
import com.jh.waiterorder.ui.adapter.MealShopListDishesAdapter;
import com.jh.waiterorder.ui.adapter.ShopCartAdapter;

import java.util.ArrayList;
import java.util.List;

public class MealShopListPresenterImpl extends BasePresenter<MealShopListModel, MealShopListView> {

    /**
     * Created in getMealShopListData on a non-empty load. It is null until then, and
     * refreshCataLogList dereferences it.
     */
    private MealShopListCataLogAdapter mCataLogAdapter;
    /**
     * Also created on a non-empty load. handleButtonListener reads row data from it by position
     * and notifies single rows after quantity changes.
     */
    private MealShopListDishesAdapter mDishesAdapter;
    /**
     * The dish row the current tap acts on. It is replaced only when handleButtonListener gets a
     * non-negative position, so the cart icon path keeps the previous row. The picker overlay's
     * listeners read it when they fire, not when they are set.
     */
    private MealShopListDishesAdapterBean mData;
    /**
     * Index into mData's SKU list for the open picker, or -1 for a dish without multiple SKUs.
     * Every cart lookup turns -1 into a null SKU id and reads price and stock from mData itself.
     */
    private int selectSkuPosition = -1;
    /**
     * Flavor value chosen in the picker, or null when the dish has flavors disabled. It is passed
     * as the flavor key of the cart line.
     */
    private String selectFlavor = null;
    /**
     * Fetched again on each handleButtonListener call and captured by every listener that call
     * registers.
     */
    private CartDbManger cartDbManger;
    /**
     * True while bottomCart is attached to the decor view. isCanSureOrder, handleReturnKey and the
     * cart overlay's own close paths clear it when they remove the view.
     */
    private boolean isBottomCartEject = false;
    /**
     * Rebuilt each time the cart overlay opens. Its item-child listener reads lines by adapter
     * position.
     */
    private ShopCartAdapter mShopCartEffectiveAdapter;
    /**
     * Same as the effective adapter but built with false, for lines in getmInvalidList.
     */
    private ShopCartAdapter mShopCartInvalidAdapter;
    /**
     * The inflated cart overlay, kept so later calls can remove the same instance from the decor
     * view.
     */
    private View bottomCart;
    /**
     * True while the spec picker (dialogView) is attached. The close handlers clear it as soon as
     * the closing animation starts, not when the view is removed.
     */
    private boolean isSelectSpaceEject = false;
    private View dialogView;
    /**
     * Raw menu from the last non-empty load. Both refresh methods rebuild adapter data from this
     * list, so they need one successful load first.
     */
    private List<MealShopListBean> mDataList;

    //获取菜单列表
    public void getMealShopListData(Activity mContext, String table_id, boolean needChange) {
        // Progress is hidden on every outcome: success with data, success without data, and
        // failure.
        getView().showProgress();
        model.getMealShopList(new ICallBack<List<MealShopListBean>>() {
            @Override
            public void success(List<MealShopListBean> mealShopListBeans) {
                getView().hideProgress();
                // A null or empty menu is reported as "no data". The adapters and mDataList keep
                // their previous values in that case.
                if (mealShopListBeans != null && mealShopListBeans.size() > 0) {
                    mDataList = mealShopListBeans;
                    // Both adapters are replaced on every non-empty load, and the view receives
                    // the new instances through getMealShopList.
                    List<MealShopListCataLogAdapterBean> cataLogData = HandleMealShopListAdapterData.handleCataLogAdapter(mealShopListBeans, mContext, table_id);
                    mCataLogAdapter = new MealShopListCataLogAdapter(cataLogData, mContext);

                    //右侧处理数据
                    List<MealShopListDishesAdapterBean> data = HandleMealShopListAdapterData.handleDishesAdapter(mealShopListBeans, table_id, needChange, mContext);
                    mDishesAdapter = new MealShopListDishesAdapter(mContext, data);
                    getView().getMealShopList(mCataLogAdapter, mDishesAdapter);
                    // handleBottomStatus runs on all three paths, so the bottom bar shows the
                    // stored cart totals even when the menu is missing or failed to load.
                    handleBottomStatus(mContext, table_id);
                } else {
                    getView().getMealShopListFail("暂无数据");
                    handleBottomStatus(mContext, table_id);
                }
            }

            @Override
            public void fail(String error, boolean isNetworkErr) {
                handleBottomStatus(mContext, table_id);
                getView().hideProgress();
                getView().getMealShopListFail(error);
            }
        });
    }

    public void isCanSureOrder(TextView tvSure, Activity mContext, String table_id, String name, String peopleNum, boolean isOpenConfirmOrder) {
        // The submit view stays disabled while the request is pending. Both callbacks re-enable it
        // only if at least one cart line was sent, so an empty cart leaves it disabled.
        tvSure.setEnabled(false);
        CartDbManger cartDbManger = CartDbManger.getInstance(mContext);
        // Reloads the table's cart with type 0 before getmEffectiveList is read, so the request is
        // built from the stored cart and not from a list left over from an earlier load.
        cartDbManger.selectCartAllCartData(table_id, 0);
        List<IsCanSureOrderBean> arrangeData = new ArrayList<>();
        for (int i = 0; i < cartDbManger.getmEffectiveList().size(); i++) {
            IsCanSureOrderBean bean = new IsCanSureOrderBean();
            // SKU id and flavor are set only when non-empty, so plain dishes are sent without
            // them.
            if (!TextUtils.isEmpty(cartDbManger.getmEffectiveList().get(i).getSkuId())) {
                bean.setSkuId(cartDbManger.getmEffectiveList().get(i).getSkuId());
            }
            if (!TextUtils.isEmpty(cartDbManger.getmEffectiveList().get(i).getFlavor())) {
                bean.setFlavor(cartDbManger.getmEffectiveList().get(i).getFlavor());
            }
            bean.setId(cartDbManger.getmEffectiveList().get(i).getShopInfoId());
            // The cart keeps prices as strings and each one is parsed here. A price that is not a
            // number makes Double.parseDouble throw before any request is sent.
            bean.setPrice(Double.parseDouble(cartDbManger.getmEffectiveList().get(i).getPrice()));
            bean.setNumber(cartDbManger.getmEffectiveList().get(i).getNum());
            arrangeData.add(bean);
        }
        getView().showProgress();
        model.isCanSureOrder(arrangeData, new ICallBack<List<CanSureOrderBean>>() {
            @Override
            public void success(List<CanSureOrderBean> canSureOrderBeans) {
                // Re-enabling comes before the response is inspected, so it happens whether or not
                // validation passed.
                tvSure.setEnabled(!arrangeData.isEmpty());
                getView().hideProgress();
                // A non-empty response means at least one line failed validation. The cart is
                // updated from all returned entries and the menu is reloaded, but only the first
                // entry's status is shown. For example, entries with statuses 3 then 2 both reach
                // upDateCartData, yet only the stock message for the first entry appears.
                if (canSureOrderBeans.size() > 0) {
                    cartDbManger.upDateCartData(canSureOrderBeans, table_id);
                    // The name is read from the cart after upDateCartData, keyed by the first
                    // entry's id, SKU id and flavor. Only status 1 uses it; the other messages use
                    // the name from the response.
                    String name = cartDbManger.getCartItemDataName(canSureOrderBeans.get(0).getId(),
                            canSureOrderBeans.get(0).getSkuId(), canSureOrderBeans.get(0).getFlavor(),
                            table_id, -1);
                    getMealShopListData(mContext, table_id, false);
                    // Statuses 4 to 6 open a blocking dialog through handleDialog. The rest show a
                    // toast, and any status not listed falls through to a generic retry message.
                    switch (canSureOrderBeans.get(0).getStatus()) {
                        case 1://商品删除
                            BaseToast.getInstance(mContext, name + "商品已经删除").show();
                            break;
                        case 2://商品已经下架
                            BaseToast.getInstance(mContext, canSureOrderBeans.get(0).getName() + "商品已经下架").show();
                            break;
                        case 3://商品剩余库存
                            BaseToast.getInstance(mContext, canSureOrderBeans.get(0).getName() + "商品剩余库存" + canSureOrderBeans.get(0).getStock()).show();
                            break;
                        case 4://菜品价格发生变化，请及时与顾客确认
                            handleDialog(mContext, canSureOrderBeans.get(0).getName() + "菜品价格发生变化，请及时与顾客确认");
                            break;
                        case 5://菜品规格发生变化，请重新选择
                            handleDialog(mContext, canSureOrderBeans.get(0).getName() + "菜品规格发生变化，请重新选择");
                            break;
                        case 6://菜品口味发生变化，请重新选择
                            handleDialog(mContext, canSureOrderBeans.get(0).getName() + "菜品口味发生变化，请重新选择");
                            break;
                        case 7://商品已经失效
                            BaseToast.getInstance(mContext, canSureOrderBeans.get(0).getName() + "商品已经失效").show();
                            break;
                        case 9://商品最小起售数量
                            BaseToast.getInstance(mContext, canSureOrderBeans.get(0).getName() + "商品最小起售数量" + canSureOrderBeans.get(0).getMiniOrderQuantity()).show();
                            break;
                        default:
                            BaseToast.getInstance(mContext, "发生未知错误，请重试").show();
                            break;
                    }
                } else {
                    // An empty response means the whole cart passed. The confirm screen opens only
                    // then and only when the caller asked for it. It receives the method's name
                    // parameter, because the name declared above lives only in the other branch.
                    if (isOpenConfirmOrder){
                        ConfirmOrderActivity.openConfirmOrderActivity(mContext, name, peopleNum, table_id);
                    }
                }

            }

            @Override
            public void fail(String error, boolean isNetworkErr) {
                tvSure.setEnabled(!arrangeData.isEmpty());
                getView().hideProgress();
            }
        });
        // The cart overlay is removed right after the request is sent, without waiting for the
        // result.
        if (isBottomCartEject) {
            isBottomCartEject = false;
            ((ViewGroup) mContext.getWindow().getDecorView()).removeView(bottomCart);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Asks the model to cancel its pending requests when the view goes away. The null check
        // covers a presenter whose model was never set.
        if (model != null) {
            model.cancelRequest();
        }
    }

    /**
     * Dispatches on the clicked view's id. The spec button opens the picker overlay, the row
     * add/sub buttons change a plain dish's quantity, and the cart icon toggles the cart overlay.
     * Any other id does nothing beyond refreshing cartDbManger and mData.
     */
    public void handleButtonListener(int position, View view, Activity mActivity, String table_id) {
        cartDbManger = CartDbManger.getInstance(mActivity);
        if (position >= 0) {
            mData = mDishesAdapter.getItemData(position);
        }
        if (view.getId() == R.id.tv_select_spec) {
            isSelectSpaceEject = true;
            // The picker is inflated without a parent and added to the decor view, so it covers
            // the whole window above the activity layout.
            dialogView = LayoutInflater.from(mActivity).inflate(R.layout.lay_select_spec, null);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(dialogView);
            RelativeLayout rl_all_lay = dialogView.findViewById(R.id.rl_all_lay);

            // Pop-in animation: the panel scales from 0 to 1 on both axes together over 500 ms.
            ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(rl_all_lay, "scaleX", 0, 1);
            ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(rl_all_lay, "scaleY", 0, 1);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(transAnimationX, transAnimationY);
            set.setDuration(500);
            set.start();

            // The cancel icon and the backdrop (rl_lay1, below) share one close sequence. The
            // panel scales back to 0 over 500 ms, and the view is detached in onAnimationEnd so
            // the shrink stays visible until it finishes.
            dialogView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator transAnimationX1 = ObjectAnimator.ofFloat(rl_all_lay, "scaleX", 1, 0);
                    ObjectAnimator transAnimationY1 = ObjectAnimator.ofFloat(rl_all_lay, "scaleY", 1, 0);
                    AnimatorSet set1 = new AnimatorSet();
                    set1.playTogether(transAnimationX1, transAnimationY1);
                    set1.setDuration(500);
                    set1.start();
                    // The listener is attached after start(), but the end callback still arrives
                    // because the 500 ms run has not finished by then.
                    set1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(dialogView);
                        }
                    });
                    isSelectSpaceEject = false;
                }
            });
            LinearLayout addSpaceLayout = dialogView.findViewById(R.id.ll_add_space);
            TextView tv_add_cart = dialogView.findViewById(R.id.tv_add_cart);
            LinearLayout ll_lay = dialogView.findViewById(R.id.ll_lay);
            ImageView iv_add_dishes = dialogView.findViewById(R.id.iv_add_dishes);
            TextView tv_dishes_num = dialogView.findViewById(R.id.tv_dishes_num);
            ImageView iv_sub_dishes = dialogView.findViewById(R.id.iv_sub_dishes);
            TextView tv_price = dialogView.findViewById(R.id.tv_price);
            TextView tv_title = dialogView.findViewById(R.id.tv_title);
            // Tapping outside the panel closes it the same way as the cancel icon.
            dialogView.findViewById(R.id.rl_lay1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator transAnimationX1 = ObjectAnimator.ofFloat(rl_all_lay, "scaleX", 1, 0);
                    ObjectAnimator transAnimationY1 = ObjectAnimator.ofFloat(rl_all_lay, "scaleY", 1, 0);
                    AnimatorSet set1 = new AnimatorSet();
                    set1.playTogether(transAnimationX1, transAnimationY1);
                    set1.setDuration(500);
                    set1.start();
                    set1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(dialogView);
                        }
                    });
                    isSelectSpaceEject = false;
                }
            });
            // Everything from here reads mData, so it depends on mData having been set, either by
            // this call's position or by an earlier call.
            tv_title.setText(mData.getName());
            //多规格
            if (mData.isIsMultiSku()) {
                View spaceItemView = LayoutInflater.from(mActivity).inflate(R.layout.lay_space_item, null);
                TextView tv_select_space = spaceItemView.findViewById(R.id.tv_select_space);
                TagFlowLayout tfl_select_space = spaceItemView.findViewById(R.id.tfl_select_space);
                tv_select_space.setText(mData.getSkuSpec().getGroupName());
                TagAdapter<MealShopListDishesAdapterBean.SkuSpecBean.SkusBean> spaceListBeanTagAdapter = new TagAdapter<MealShopListDishesAdapterBean.SkuSpecBean.SkusBean>(mData.getSkuSpec().getSkus()) {
                    @Override
                    public View getView(FlowLayout parent, int position, MealShopListDishesAdapterBean.SkuSpecBean.SkusBean skusBean) {
                        TextView tv_name = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.lay_flow_tag_item, null);
                        tv_name.setText(skusBean.getName());
                        return tv_name;
                    }
                };
                tfl_select_space.setAdapter(spaceListBeanTagAdapter);
                spaceListBeanTagAdapter.setSelectedList(0);
                addSpaceLayout.addView(spaceItemView);
                selectSkuPosition = 0;

                tfl_select_space.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // A SKU tap shows that SKU's price and looks up the cart quantity for the
                        // pair of SKU and current flavor. An existing line shows the stepper;
                        // otherwise the add button shows, enabled only when stock is positive and
                        // the minimum order fits in it. For example, stock "5" with minimum "2"
                        // enables it (red background), while stock "1" with minimum "2" disables
                        // it (grey).
                        selectSkuPosition = position;
                        tv_price.setText("¥ " + mData.getSkuSpec().getSkus().get(selectSkuPosition).getPrice());
                        int cartItemDataNum = cartDbManger.getCartItemDataNum(mData.getId(), mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, table_id, 0);
                        if (cartItemDataNum > 0) {
                            tv_add_cart.setVisibility(View.GONE);
                            ll_lay.setVisibility(View.VISIBLE);
                            tv_dishes_num.setText(String.valueOf(cartItemDataNum));
                        } else {
                            tv_add_cart.setVisibility(View.VISIBLE);
                            ll_lay.setVisibility(View.GONE);
                            if (Integer.parseInt(mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock()) > 0
                                    && Integer.parseInt(mData.getMiniOrderQuantity()) <= Integer.parseInt(mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())) {
                                tv_add_cart.setBackgroundResource(R.drawable.shape_solid_dc2828_corner_11);
                                tv_add_cart.setEnabled(true);
                            } else {
                                tv_add_cart.setBackgroundResource(R.drawable.shape_solid_666666_corner_11);
                                tv_add_cart.setEnabled(false);
                            }
                        }
                        return false;
                    }
                });


            } else {
                // Dishes without multiple SKUs use -1, so the shared price expression below falls
                // back to mData.getPrice().
                selectSkuPosition = -1;
            }
            tv_price.setText("¥ " + ((selectSkuPosition == -1) ? mData.getPrice() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getPrice()));
            //多口味
            if (mData.isEnableFlavor()) {
                for (int i = 0; i < 1; i++) {
                    View spaceItemView = LayoutInflater.from(mActivity).inflate(R.layout.lay_space_item, null);
                    TextView tv_select_space = spaceItemView.findViewById(R.id.tv_select_space);
                    TagFlowLayout tfl_select_space = spaceItemView.findViewById(R.id.tfl_select_space);
                    tv_select_space.setText(mData.getFlavors().get(i).getName());
                    TagAdapter<String> spaceListBeanTagAdapter = new TagAdapter<String>(mData.getFlavors().get(i).getValues()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String flavor) {
                            TextView tv_name = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.lay_flow_tag_item, null);
                            tv_name.setText(flavor);
                            return tv_name;
                        }
                    };
                    tfl_select_space.setAdapter(spaceListBeanTagAdapter);
                    spaceListBeanTagAdapter.setSelectedList(0);
                    addSpaceLayout.addView(spaceItemView);
                    selectFlavor = mData.getFlavors().get(0).getValues().get(0);

                    tfl_select_space.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // A flavor tap re-reads the cart quantity for the new flavor with the
                            // current SKU and toggles stepper or add button. Unlike a SKU tap, it
                            // does not re-check stock for the add button.
                            selectFlavor = mData.getFlavors().get(0).getValues().get(position);
                            int cartItemDataNum = cartDbManger.getCartItemDataNum(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, table_id, 0);
                            if (cartItemDataNum > 0) {
                                tv_add_cart.setVisibility(View.GONE);
                                ll_lay.setVisibility(View.VISIBLE);
                                tv_dishes_num.setText(String.valueOf(cartItemDataNum));
                            } else {
                                tv_add_cart.setVisibility(View.VISIBLE);
                                ll_lay.setVisibility(View.GONE);
                                tv_dishes_num.setText("0");
                            }
                            return false;
                        }
                    });
                }
            } else {
                selectFlavor = null;
            }
            //规格和口味确定
            int cartItemDataNum = cartDbManger.getCartItemDataNum(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, table_id, 0);
            if (cartItemDataNum > 0) {
                tv_add_cart.setVisibility(View.GONE);
                ll_lay.setVisibility(View.VISIBLE);
                tv_dishes_num.setText(String.valueOf(cartItemDataNum));
            } else {
                tv_add_cart.setVisibility(View.VISIBLE);
                ll_lay.setVisibility(View.GONE);
                tv_dishes_num.setText("0");
                // Stock gating of the add button happens here only for multi-SKU dishes. For
                // single-SKU dishes it is left unchanged.
                if (selectSkuPosition != -1) {
                    if (Integer.parseInt(mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock()) > 0
                            && Integer.parseInt(mData.getMiniOrderQuantity()) <= Integer.parseInt(mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())) {
                        tv_add_cart.setBackgroundResource(R.drawable.shape_solid_dc2828_corner_11);
                        tv_add_cart.setEnabled(true);
                    } else {
                        tv_add_cart.setBackgroundResource(R.drawable.shape_solid_666666_corner_11);
                        tv_add_cart.setEnabled(false);
                    }
                }
            }

            iv_add_dishes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refuses to go past stock. When the cart count for this dish and SKU already
                    // reaches the SKU's stock, or mData's stock without a SKU, a toast is shown
                    // and nothing is written.
                    if (cartDbManger.getCartItemDataNum(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), null, table_id, 0) >=
                            Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())) {
                        BaseToast.getInstance(mActivity, "库存不足").show();
                        return;
                    }
                    // The new quantity comes from the counter text plus one, so the TextView holds
                    // the working value. For example, a counter showing "3" writes 4 to the cart
                    // and then shows "4".
                    cartDbManger.upCartItemNumData(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, table_id, Integer.parseInt(tv_dishes_num.getText().toString()) + 1,
                            Integer.parseInt(mData.getStatus()), Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock()), mData.getPrimaryGroupId(), -1);
                    tv_dishes_num.setText(String.valueOf(Integer.parseInt(tv_dishes_num.getText().toString()) + 1));
                    handleBottomStatus(mActivity, table_id);
                    refreshCataLogList(mActivity, table_id);
                    getView().showAddCartAnim(iv_add_dishes);
                }
            });
            tv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // First add from the picker has two guards. It fails when the minimum order
                    // exceeds stock (minimum 3 with stock 2), then again when the cart already
                    // holds as many as the stock.
                    if (Integer.parseInt(mData.getMiniOrderQuantity()) > Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())) {
                        BaseToast.getInstance(mActivity, "库存不足").show();
                        return;
                    }
                    if (cartDbManger.getCartItemDataNum(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), null, table_id, 0) >=
                            Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())) {
                        BaseToast.getInstance(mActivity, "库存不足").show();
                        return;
                    }
                    // The new line starts at the minimum order quantity, with the SKU's name, id,
                    // price and stock when a SKU is selected and nulls or mData values otherwise.
                    // The counter is set to that same minimum.
                    cartDbManger.addCartData(mData.getName(), mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getName(),
                            selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, Integer.parseInt(mData.getMiniOrderQuantity()),
                            (selectSkuPosition == -1 ? mData.getPrice() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getPrice()), Integer.parseInt(mData.getStatus())
                            , Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock())
                            , 0, table_id, mData.getPrimaryGroupId(), Integer.parseInt(mData.getMiniOrderQuantity()), mData.getMealBoxFee());
                    tv_dishes_num.setText(mData.getMiniOrderQuantity());
                    tv_add_cart.setVisibility(View.GONE);
                    ll_lay.setVisibility(View.VISIBLE);
                    handleBottomStatus(mActivity, table_id);
                    refreshCataLogList(mActivity, table_id);
                    getView().showAddCartAnim(tv_add_cart);
                }
            });
            iv_sub_dishes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing at or below the minimum deletes the whole line instead of going
                    // under it. With minimum 2, a counter at 2 goes to 0 and the line is deleted,
                    // while a counter at 5 goes to 4.
                    if (Integer.parseInt(tv_dishes_num.getText().toString()) <= Integer.parseInt(mData.getMiniOrderQuantity())) {
                        tv_add_cart.setVisibility(View.VISIBLE);
                        ll_lay.setVisibility(View.GONE);
                        tv_dishes_num.setText("0");
                        cartDbManger.delCartData(mData.getId(), selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId(), selectFlavor, table_id, -1);
                    } else {
                        tv_add_cart.setVisibility(View.GONE);
                        ll_lay.setVisibility(View.VISIBLE);
                        tv_dishes_num.setText(String.valueOf(Integer.parseInt(tv_dishes_num.getText().toString()) - 1));
                        // The counter is decremented first and then parsed back, so the cart
                        // receives the new, lower value.
                        cartDbManger.upCartItemNumData(mData.getId(), (selectSkuPosition == -1 ? null : mData.getSkuSpec().getSkus().get(selectSkuPosition).getId()), selectFlavor, table_id, Integer.parseInt(tv_dishes_num.getText().toString()),
                                Integer.parseInt(mData.getStatus()), Integer.parseInt(selectSkuPosition == -1 ? mData.getStock() : mData.getSkuSpec().getSkus().get(selectSkuPosition).getStock()), mData.getPrimaryGroupId(), -1);
                    }
                    // After a picker change only the bottom bar and catalog are refreshed. The
                    // dish list is not rebuilt here.
                    handleBottomStatus(mActivity, table_id);
                    refreshCataLogList(mActivity, table_id);
                }
            });
        } else if (view.getId() == R.id.iv_add_dishes) { //主页面加
            // Main-list add works from the row's own num and stock. It rejects when the minimum
            // order exceeds stock or when num has already reached stock.
            if (Integer.parseInt(mData.getMiniOrderQuantity()) > Integer.parseInt(mData.getStock())) {
                BaseToast.getInstance(mActivity, "库存不足").show();
                return;
            }

            if (mData.getNum() >= Integer.parseInt(mData.getStock())) {
                BaseToast.getInstance(mActivity, "库存不足").show();
                return;
            }

            // The first tap inserts a line at the minimum order quantity, and later taps add one.
            // With minimum 2 the row goes 0, then 2, then 3.
            if (mData.getNum() <= 0) {
                cartDbManger.addCartData(mData.getName(), mData.getId(), null,
                        null, null, Integer.parseInt(mData.getMiniOrderQuantity()), mData.getPrice(),
                        Integer.parseInt(mData.getStatus()), Integer.parseInt(mData.getStock()), 0, table_id, mData.getPrimaryGroupId(), Integer.parseInt(mData.getMiniOrderQuantity()), mData.getMealBoxFee());
                mData.setNum(Integer.parseInt(mData.getMiniOrderQuantity()));
            } else {
                // Later increments address the line with empty SKU and flavor strings. The row's
                // num is updated in memory to match the value written.
                cartDbManger.upCartItemNumData(mData.getId(), "",
                        "", table_id, mData.getNum() + 1, Integer.parseInt(mData.getStatus()), Integer.parseInt(mData.getStock()), mData.getPrimaryGroupId(), -1);
                mData.setNum(mData.getNum() + 1);
            }
            // The payload makes RecyclerView do a partial rebind of this row instead of a full
            // rebind.
            mDishesAdapter.notifyItemChanged(position, 1);
            handleBottomStatus(mActivity, table_id);
            refreshCataLogList(mActivity, table_id);
            getView().showAddCartAnim(view);

        } else if (view.getId() == R.id.iv_sub_dishes) { //主页面减
            // At or below the minimum the line is deleted and num is set to 0; otherwise num drops
            // by one. With minimum 2, num 2 becomes 0 and num 3 becomes 2.
            if (mData.getNum() <= Integer.parseInt(mData.getMiniOrderQuantity())) {
                cartDbManger.delCartData(mData.getId(), "", "", table_id, -1);
                mData.setNum(0);
            } else {
                cartDbManger.upCartItemNumData(mData.getId(), "",
                        "", table_id, mData.getNum() - 1, Integer.parseInt(mData.getStatus()), Integer.parseInt(mData.getStock()), mData.getPrimaryGroupId(), -1);
                mData.setNum(mData.getNum() - 1);
            }
            mDishesAdapter.notifyItemChanged(position, 1);
            handleBottomStatus(mActivity, table_id);
            refreshCataLogList(mActivity, table_id);
        } else if (view.getId() == R.id.iv_shop_cart) {//弹出购物车
            // The cart icon toggles: a second tap while the overlay is open removes it and
            // returns.
            if (isBottomCartEject) {
                ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                isBottomCartEject = false;
                return;
            }
            isBottomCartEject = true;
            // Loads with type -1, unlike the 0 used elsewhere, before the overlay reads both
            // getmEffectiveList and getmInvalidList.
            cartDbManger.selectCartAllCartData(table_id, -1);
            bottomCart = LayoutInflater.from(mActivity).inflate(R.layout.lay_bottom_cart, null);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(bottomCart);
            RecyclerView rv_effective = bottomCart.findViewById(R.id.rv_effective);
            View v_line = bottomCart.findViewById(R.id.v_line);
            RelativeLayout rl_lay2 = bottomCart.findViewById(R.id.rl_lay2);
            RecyclerView rv_invalid = bottomCart.findViewById(R.id.rv_invalid);
            View v_line1 = bottomCart.findViewById(R.id.v_line1);
            LinearLayout ll_lay = bottomCart.findViewById(R.id.ll_lay);
            TextView tv_del_effective = bottomCart.findViewById(R.id.tv_del_effective);
            TextView tv_del_invalid = bottomCart.findViewById(R.id.tv_del_invalid);
            // Slides ll_lay up from one full height of itself below its place to its final
            // position over 500 ms. Fill-after keeps it at the end position.
            Animation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(500);
            mShowAction.setFillEnabled(true);
            mShowAction.setFillAfter(true);
            ll_lay.startAnimation(mShowAction);
            mShowAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // v_line1 appears only once the slide ends. Tapping it closes the overlay, as the
                // listener below shows.
                @Override
                public void onAnimationEnd(Animation animation) {
                    v_line1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v_line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                    isBottomCartEject = false;
                }
            });

            // The effective section shows only when it has lines. More than three lines fixes its
            // height to three rows so the list scrolls.
            if (cartDbManger.getmEffectiveList().size() > 0) {
                rv_effective.setVisibility(View.VISIBLE);
                rv_effective.setLayoutManager(new LinearLayoutManager(mActivity));
                rv_effective.setAdapter(mShopCartEffectiveAdapter = new ShopCartAdapter(cartDbManger.getmEffectiveList(), mActivity, true));
                if (cartDbManger.getmEffectiveList().size() > 3) {
                    setRecycleViewHeight(rv_effective, 3, mActivity);
                }
                mShopCartEffectiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        MealShopCartBean item = mShopCartEffectiveAdapter.getItem(position);
                        if (view.getId() == R.id.iv_sub_dishes) {
                            // Decreasing at or below a line's minimum deletes it with type 0 and
                            // removes it from the in-memory list. The list hides when it becomes
                            // empty, and the whole overlay closes once both lists are empty.
                            if (item.getNum() <= item.getMin_shop_num()) {
                                cartDbManger.delCartData(item.getShopInfoId(), item.getSkuId(), item.getFlavor(), table_id, 0);
                                cartDbManger.getmEffectiveList().remove(item);
                                if (cartDbManger.getmEffectiveList().size() <= 0) {
                                    rv_effective.setVisibility(View.GONE);
                                } else {
                                    mShopCartEffectiveAdapter.notifyItemRemoved(position);
                                }
                                if (cartDbManger.getmInvalidList().size() <= 0 && cartDbManger.getmEffectiveList().size() <= 0) {
                                    ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                                    isBottomCartEject = false;
                                }
                            } else {
                                // Above the minimum, the stored quantity and the item object both
                                // drop by one, and only that row rebinds.
                                cartDbManger.upCartItemNumData(item.getShopInfoId(), item.getSkuId(), item.getFlavor(), table_id, item.getNum() - 1, item.getStatus(), item.getStock(), item.getPrimaryGroupId(), -1);
                                item.setNum(item.getNum() - 1);
                                mShopCartEffectiveAdapter.notifyItemChanged(position, 1);
                            }
                            refreshCataLogList(mActivity, table_id);
                            // The dish list is rebuilt only for lines with neither SKU nor flavor.
                            // The catalog and bottom bar refresh on every change.
                            if (TextUtils.isEmpty(item.getSkuId()) && TextUtils.isEmpty(item.getFlavor())) {
                                refreshDishesList(mActivity, table_id);
                            }
                            handleBottomStatus(mActivity, table_id);
                        } else if (view.getId() == R.id.iv_add_dishes) {
                            // Adding stops when the cart count for this dish and SKU has reached
                            // the line's stock.
                            if (cartDbManger.getCartItemDataNum(item.getShopInfoId(), item.getSkuId(), null, table_id, 0) >= item.getStock()) {
                                BaseToast.getInstance(mActivity, "库存不足").show();
                                return;
                            }
                            cartDbManger.upCartItemNumData(item.getShopInfoId(), item.getSkuId(), item.getFlavor(), table_id, item.getNum() + 1, item.getStatus(), item.getStock(), item.getPrimaryGroupId(), -1);
                            item.setNum(item.getNum() + 1);
                            mShopCartEffectiveAdapter.notifyItemChanged(position, 1);
                            refreshCataLogList(mActivity, table_id);
                            if (TextUtils.isEmpty(item.getSkuId()) && TextUtils.isEmpty(item.getFlavor())) {
                                refreshDishesList(mActivity, table_id);
                            }
                            handleBottomStatus(mActivity, table_id);
                            getView().showAddCartAnim(view);
                        }
                    }
                });
                tv_del_effective.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the effective lines asks for confirmation first. The work
                        // happens only in onSureClick.
                        OrderMealAskDialog orderMealAskDialog = new OrderMealAskDialog(mActivity) {
                            @Override
                            public void onSureClick() {
                                // Clears the in-memory list and the stored type 0 lines, then
                                // rebuilds both lists. The overlay closes only if no invalid lines
                                // remain.
                                cartDbManger.getmEffectiveList().clear();
                                cartDbManger.delDataTypeCartData(table_id, 0);
                                refreshCataLogList(mActivity, table_id);
                                refreshDishesList(mActivity, table_id);
                                rv_effective.setVisibility(View.GONE);
                                handleBottomStatus(mActivity, table_id);
                                if (cartDbManger.getmInvalidList().size() <= 0 && cartDbManger.getmEffectiveList().size() <= 0) {
                                    ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                                    isBottomCartEject = false;
                                }
                            }

                            @Override
                            public void setMsgToTip(TextView tv_tip) {
                                tv_tip.setText("确认要清空购物车吗?");
                            }
                        };
                        orderMealAskDialog.show();
                    }
                });
            } else {
                rv_effective.setVisibility(View.GONE);
            }
            // The invalid section, with its divider and header, shows only when it has lines. More
            // than one line fixes its height to a single row.
            if (cartDbManger.getmInvalidList().size() > 0) {
                v_line.setVisibility(View.VISIBLE);
                rl_lay2.setVisibility(View.VISIBLE);
                rv_invalid.setVisibility(View.VISIBLE);
                rv_invalid.setLayoutManager(new LinearLayoutManager(mActivity));
                if (cartDbManger.getmInvalidList().size() > 1) {
                    setRecycleViewHeight(rv_invalid, 1, mActivity);
                }
                rv_invalid.setAdapter(mShopCartInvalidAdapter = new ShopCartAdapter(cartDbManger.getmInvalidList(), mActivity, false));
                mShopCartInvalidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        MealShopCartBean item = mShopCartInvalidAdapter.getItem(position);
                        if (view.getId() == R.id.iv_del) {
                            // Each invalid line is deleted with type 1. The row or the whole
                            // section is then hidden, following the same empty rules as the
                            // effective list.
                            cartDbManger.delCartData(item.getShopInfoId(), item.getSkuId(), item.getFlavor(), table_id, 1);
                            cartDbManger.getmInvalidList().remove(item);
                            if (cartDbManger.getmInvalidList().size() <= 0) {
                                rl_lay2.setVisibility(View.GONE);
                                rv_invalid.setVisibility(View.GONE);
                            } else {
                                mShopCartInvalidAdapter.notifyItemRemoved(position);
                            }
                            if (cartDbManger.getmInvalidList().size() <= 0 && cartDbManger.getmEffectiveList().size() <= 0) {
                                ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                                isBottomCartEject = false;
                            }
                        }
                    }
                });
                tv_del_invalid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing invalid lines runs at once, with no confirmation dialog, and
                        // also hides the divider above the section.
                        cartDbManger.getmInvalidList().clear();
                        cartDbManger.delDataTypeCartData(table_id, 1);
                        refreshCataLogList(mActivity, table_id);
                        refreshDishesList(mActivity, table_id);
                        rl_lay2.setVisibility(View.GONE);
                        rv_invalid.setVisibility(View.GONE);
                        v_line.setVisibility(View.GONE);
                        handleBottomStatus(mActivity, table_id);
                        if (cartDbManger.getmInvalidList().size() <= 0 && cartDbManger.getmEffectiveList().size() <= 0) {
                            ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(bottomCart);
                            isBottomCartEject = false;
                        }
                    }
                });
            } else {
                v_line.setVisibility(View.GONE);
                rl_lay2.setVisibility(View.GONE);
                rv_invalid.setVisibility(View.GONE);
            }
        }
    }

    //处理下面的状态
    public void handleBottomStatus(Context context, String table_id) {
        CartDbManger manger = CartDbManger.getInstance(context);
        manger.selectCartAllCartData(table_id, 0);
        List<MealShopCartBean> list = manger.getmEffectiveList();
        if (list.size() > 0) {
            int totalNum = 0;
            double totalPrice = 0;
            for (int i = 0, len = list.size(); i < len; i++) {
                totalNum += list.get(i).getNum();
                totalPrice = OperationUtils.add(totalPrice, OperationUtils.mul(list.get(i).getNum(), Double.parseDouble(TextUtils.isEmpty(list.get(i).getPrice()) ? "0" : list.get(i).getPrice())));
            }
            getView().showBottomStatus(totalNum, totalPrice);
        } else {
            getView().showBottomStatus(0, 0.0);
        }
    }

    //刷新左侧列表
    public void refreshCataLogList(Context context, String table_id) {
        // Reruns the catalog helper over mDataList and notifies the adapter. The returned list is
        // not kept, so the adapter can only show changes the helper makes to objects it already
        // holds. Both mDataList and mCataLogAdapter come from a successful load.
        HandleMealShopListAdapterData.handleCataLogAdapter(mDataList, context, table_id);
        mCataLogAdapter.notifyDataSetChanged();
    }

    //刷新右侧列表
    public void refreshDishesList(Context context, String table_id) {
        // The same for the dish list, with needChange false, and it depends on mDishesAdapter from
        // a successful load.
        HandleMealShopListAdapterData.handleDishesAdapter(mDataList, table_id, false, context);
        mDishesAdapter.notifyDataSetChanged();
    }

    //设置高度
    public void setRecycleViewHeight(RecyclerView recyclerView, int num, Context context) {
        // Fixes the height to num rows of dimen_90 each. getDimension returns pixels and the cast
        // drops the fraction, so a 90.5 px dimension with num 3 gives 271 px.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = (int) (context.getResources().getDimension(R.dimen.dimen_90) * num);
        recyclerView.setLayoutParams(layoutParams);
    }

    public boolean handleReturnKey(Activity mContext) {
        // Back handling: the picker is removed first if it is open, otherwise the cart overlay.
        // Returning true consumes the key. The removal is immediate, with no closing animation.
        if (isBottomCartEject || isSelectSpaceEject) {
            if (isSelectSpaceEject) {
                isSelectSpaceEject = false;
                ((ViewGroup) mContext.getWindow().getDecorView()).removeView(dialogView);
            } else {
                isBottomCartEject = false;
                ((ViewGroup) mContext.getWindow().getDecorView()).removeView(bottomCart);
            }
            return true;
        } else {
            return false;
        }
    }

    //错误提示弹框
    private void handleDialog(Activity context, String strTip) {
        // Centered tip dialog that cannot be closed by tapping outside. Only its button closes it,
        // so the waiter must acknowledge the message.
        new SmartDialog().init(context).layoutRes(R.layout.lay_comfirm_order_tip_2).bindViewListener(new BindViewListener() {
            @Override
            public void bind(View view, BaseSmartDialog dialog) {
                final TextView tv_message = view.findViewById(R.id.tv_message);
                tv_message.setText(strTip);
                view.findViewById(R.id.go_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        }).animDuration(500).gravity(Gravity.CENTER).animEnable(false).cancelableOutside(false).display();
    }
}
