/*
 * Runs the checkout screen for one order. It loads the order's totals and, if an 11-character
 * phone is entered, looks up that member to offer coupons, points and wallet credit. It also lets
 * the user add an other fee, then settles the order through a chosen pay type. Every request goes
 * through CloseAccountsPresenter, and the ICloseAccountsView methods here take the answers. The
 * chosen discounts sit in shared fields (couponId, integralPrice, walletPrice, otherFee,
 * totalAmount, totalDiscountAmount). Each reprice answer overwrites them, and each later request
 * is built from them.
 */
package com.jh.ordermeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.eventControler.EventControler;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.ordermeal.dialog.OrderMealCashPayDialog;
import com.jh.ordermeal.dialog.OrderMealChooseCouponDialog;
import com.jh.ordermeal.dialog.OrderMealChoosePayTypeDialog;
import com.jh.ordermeal.dialog.OrderMealPayCodeDialog;
import com.jh.ordermeal.enums.OrderOperation;
import com.jh.ordermeal.enums.PayType;
import com.jh.ordermeal.eventbean.EventBusOrderListRefreshBean;
import com.jh.ordermeal.mvp.closeaccounts.CloseAccountsModel;
import com.jh.ordermeal.mvp.closeaccounts.CloseAccountsPresenter;
import com.jh.ordermeal.mvp.closeaccounts.ICloseAccountsView;
import com.jh.ordermeal.requsts.CashPayMentRequest;
import com.jh.ordermeal.requsts.CloseAccountChoosePayTypeRequst;
import com.jh.ordermeal.requsts.GetOrderPriceRequestBean;
import com.jh.ordermeal.responses.GetOrderPriceResponseBean;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;
import com.jh.ordermeal.responses.OrderCloseAccountInfoResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.utils.OperationUtils;
import com.jh.utils.SoftKeyBoardListener;
import com.jh.utils.ToastUtils;
import com.jh.waiterorder.ui.activity.TableListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for CloseAccountsPresenter, as the title-bar listener and as the click
 * listener. Clicks on the toggles, the coupon label, the checkout button and the code button all
 * share the single onClick below.
 */
public class OrderMealCloseAccountsActivity extends OrderMealBaseActivity implements JHTitleBar.OnViewClickListener
        , ICloseAccountsView, View.OnClickListener {
    /**
     * Intent extra keys. startOrderMealCloseAccountsActivity writes them; initView and onCreate
     * read them back.
     */
    private static final String ORDER_MEAL_CLOSE_ACCOUNT_SORDER_ID = "order_meal_close_account_sorder_id";

    private static final String ORDER_MEAL_CLOSE_ACCOUNT_SORDER_NAME = "order_meal_close_account_sorder_name";

    private static final String PATH_SOURCE = "path_source";
    private TextView tv_order_total_price;

    /**
     * The order being settled. It stays null if the launch intent lacked the id extra, and it is
     * sent as-is in every request.
     */
    private String orderId;
    private CloseAccountsPresenter mPresenter;

    /**
     * Shows the amount due. Its text is read back in three places: the checkout button, the cash
     * dialog and both QR dialogs.
     */
    private TextView tv_real_pay_price;
    private ImageView iv_is_use_integral;
    private TextView tv_integral_info;
    private TextView tv_to_close_accounts;
    private LinearLayout ll_integral;
    private LinearLayout ll_other_fee;
    private EditText et_other_fee;
    /**
     * Set only by setData, so it stays null until a valid order answer arrives. The phone watcher
     * reads its order type.
     */
    private OrderCloseAccountInfoResponse mOrderData;
    /**
     * The last successful member lookup, or null before any. getOrderPriceViewFun stops after the
     * totals while it is null. The points, wallet and coupon clicks read its data directly.
     */
    private OrderCloseAccountCouponsResponse mUserCouponInfo;

    /**
     * Built lazily on the first coupon-label click. setUserCouponInfo drops it so the next click
     * uses the new coupon lists.
     */
    private OrderMealChooseCouponDialog mOrderMealChooseCouponDialog;
    private JHTitleBar mheadOrderManager;
    /**
     * Its selected state decides whether otherFee is included in reprice requests.
     */
    private ImageView iv_is_use_other_fee;
    private TextView tv_coupon_price;
    private TextView tv_integral_price;
    private ImageView iv_arrow;
    /**
     * Passed to the cash dialog only.
     */
    private String storeName;
    private EditText etUserPhoneNo;
    private LinearLayout ll_wallet;
    private LinearLayout ll_wallet_code;
    private TextView tv_wallet_info;
    private TextView tv_wallet_price;
    /**
     * Its visibility, not just its selection, decides whether checkout demands and sends the SMS
     * code.
     */
    private ImageView iv_is_use_wallet;
    private View v_integral;
    private View v_wallet;
    private EditText edt_code;
    private TextView tv_get_code;
    private View v_line2;
    private View v_coupon;
    private LinearLayout ll_coupon;
    /**
     * Chooses which screen opens after a payment completes. It is read in onCreate, after the
     * views are set up.
     */
    private String pathSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, then the views, then the listeners that use them.
        super.onCreate(savedInstanceState);
        setTheme(R.style.Base_Theme_AppCompat);
        setContentView(R.layout.activity_order_meal_close_accounts);
        // initView must run before initListener: it finds every view and reads orderId, which the
        // listeners and the lookup below use.
        initView();
        initListener();

        pathSource = getIntent().getStringExtra(PATH_SOURCE);
        // Starts the order load, whose answer comes through setOrderInfo. This relies on
        // initPresenter having already set mPresenter.
        mPresenter.getUserInfo(orderId);
    }

    /**
     * Static launcher. It packs the order id, the store name and the source screen name into the
     * intent under the keys above.
     */
    public static void startOrderMealCloseAccountsActivity(Context mContext, String orderId, String storeName,
                                                           String pathSource) {
        Intent intent = new Intent(mContext,
                OrderMealCloseAccountsActivity.class);
        intent.putExtra(ORDER_MEAL_CLOSE_ACCOUNT_SORDER_ID, orderId);
        intent.putExtra(ORDER_MEAL_CLOSE_ACCOUNT_SORDER_NAME, storeName);
        intent.putExtra(PATH_SOURCE, pathSource);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // The presenter gets its own model, and attachView links it to this screen so it can call
        // the view methods.
        mPresenter = new CloseAccountsPresenter(new CloseAccountsModel());
        mPresenter.attachView(this);
    }

    @Override
    public void unBindPresenter() {
        // Detaches the view so the presenter no longer holds this screen.
        mPresenter.deachView();
    }

    /**
     * Records which input was edited last: 0 none, 1 phone, 2 other fee, 3 SMS code. The text
     * watchers set it. The keyboard-hide listener acts on it and then resets it to 0.
     */
    private int focusCode = 0;
    /**
     * The discount amounts currently applied. A positive integralPrice or walletPrice makes the
     * next reprice or checkout request list the points (type 20) or wallet (type 30) entry. Each
     * reprice answer overwrites all three.
     */
    private double integralPrice = 0;
    private double walletPrice = 0;
    private double couponPrice = 0;
    /**
     * The extra amount typed by the user. It is 0 when the field is empty, unparsable or switched
     * off.
     */
    private double otherFee = 0;
    /**
     * The server's latest total discount. Checkout sends it as the preferential amount.
     */
    private double totalDiscountAmount;
    private double preferentialAmount;
    /**
     * 查询操作
     */
    private void doSearch() {
        //根据手机号查询用户信息
        hideKeyBoard(this, etUserPhoneNo);
        String content = etUserPhoneNo.getText().toString();
        if (!TextUtils.isEmpty(content) && content.length() == 11) {
            mPresenter.getUserCouponInfo(content, orderId);
        } else {
            if (!TextUtils.isEmpty(content) && content.length() != 11) {
                ToastUtils.showShort(this,"手机号码格式不正确");
            }
        }
    }

    /**
     * Wires the title bar, three text watchers, the keyboard listener and the click handlers. The
     * watchers only record which field changed. The lookup or reprice is deferred to keyboard
     * hide, so it does not run on each keystroke.
     */
    private void initListener() {
        mheadOrderManager.setOnViewClick(this);
        etUserPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Phone edits lead to a lookup only for order type "1"; other types, and edits
                // before the order info has arrived, never set focusCode to 1.
                if (mOrderData != null && "1".equals(mOrderData.getData().getOrderType())) {
                    focusCode = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_other_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, even one made by setText elsewhere, marks the other fee for a
                // reprice on the next keyboard hide.
                focusCode = 2;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code 3 has no action on keyboard hide. It replaces an earlier 1 or 2, so editing
                // the code after the phone or fee drops that pending lookup or reprice.
                focusCode = 3;
                smsCode = edt_code.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keyboard hide is the single trigger for the phone lookup and the fee reprice.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (focusCode == 1) {
                    //搜索
                    doSearch();
                } else if (focusCode == 2) {
                    //其他费用改变
                    if (!TextUtils.isEmpty(et_other_fee.getText().toString())
                            && !"-".equals(et_other_fee.getText().toString())
                            && !"+".equals(et_other_fee.getText().toString())
                            && !".".equals(et_other_fee.getText().toString())) {
                        // Lone "-", "+" or "." are filtered above, and an empty field means 0. Other
                        // partial entries such as "-." also count as 0. For example "12.5" gives 12.5.
                        otherFee = String2Double(et_other_fee.getText().toString());
                    } else {
                        otherFee = 0;
                    }

                    // Builds a reprice request from the current state. The coupon is listed by id,
                    // points and wallet only if their last amounts were positive, and the fee only
                    // while its toggle is on.
                    GetOrderPriceRequestBean requestBean = new GetOrderPriceRequestBean();
                    requestBean.setOrderId(orderId);
                    requestBean.setMemberMobile(etUserPhoneNo.getText().toString());

                    ArrayList<GetOrderPriceRequestBean.PreferentialWaysBean> preferentialWaysBeans =
                            new ArrayList<>();

                    // Type 10 is the only entry that carries an id. Types 20 and 30 are sent with
                    // the type alone.
                    if (!TextUtils.isEmpty(couponId)) {
                        GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                        preferential.setPreferentialType(10);
                        preferential.setPwId(couponId);
                        preferentialWaysBeans.add(preferential);
                    }

                    if (integralPrice > 0) {
                        GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                        preferential.setPreferentialType(20);
                        preferentialWaysBeans.add(preferential);
                    }

                    if (walletPrice > 0) {
                        GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                        preferential.setPreferentialType(30);
                        preferentialWaysBeans.add(preferential);
                    }

                    // With the toggle off, the fee is left out even though otherFee was just
                    // parsed above.
                    if (iv_is_use_other_fee.isSelected()) {
                        requestBean.setOtherFee(otherFee);
                    }

                    requestBean.setPreferentialWays(preferentialWaysBeans);

                    // Tag 4 is the same tag the other-fee toggle sends when switched off.
                    mPresenter.getOrderPricePresenterFun(requestBean, 4);
                }

                // Reset after every hide, so a later hide with no new edits repeats nothing.
                focusCode = 0;
            }
        });
        // All these clicks land in onClick, which first rejects a non-empty phone of the wrong
        // length.
        iv_is_use_integral.setOnClickListener(this);
        tv_to_close_accounts.setOnClickListener(this);
        iv_is_use_other_fee.setOnClickListener(this);
        tv_coupon_price.setOnClickListener(this);
        iv_is_use_wallet.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }


    private void initView() {
        // Without the id extra, both orderId and storeName stay null.
        if (getIntent() != null && getIntent().hasExtra(ORDER_MEAL_CLOSE_ACCOUNT_SORDER_ID)) {
            orderId = getIntent().getStringExtra(ORDER_MEAL_CLOSE_ACCOUNT_SORDER_ID);
            storeName = getIntent().getStringExtra(ORDER_MEAL_CLOSE_ACCOUNT_SORDER_NAME);
        }
        mheadOrderManager = findViewById(R.id.jb_head);
        etUserPhoneNo = findViewById(R.id.et_user_phone_no);

        mheadOrderManager.setTitleText(getString(R.string.activity_order_close_accounts));
        tv_order_total_price = findViewById(R.id.tv_order_total_price);
        tv_real_pay_price = findViewById(R.id.tv_real_pay_price);
        iv_is_use_integral = findViewById(R.id.iv_is_use_integral);
        tv_integral_info = findViewById(R.id.tv_integral_info);
        tv_to_close_accounts = findViewById(R.id.tv_to_close_accounts);
        ll_integral = findViewById(R.id.ll_integral);
        et_other_fee = findViewById(R.id.et_other_fee);
        ll_other_fee = findViewById(R.id.ll_other_fee);
        iv_is_use_other_fee = findViewById(R.id.iv_is_use_other_fee);
        tv_coupon_price = findViewById(R.id.tv_coupon_price);
        tv_integral_price = findViewById(R.id.tv_integral_price);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_wallet = findViewById(R.id.ll_wallet);
        tv_wallet_info = findViewById(R.id.tv_wallet_info);
        tv_wallet_price = findViewById(R.id.tv_wallet_price);
        iv_is_use_wallet = findViewById(R.id.iv_is_use_wallet);
        v_integral = findViewById(R.id.v_integral);
        v_wallet = findViewById(R.id.v_wallet);
        ll_wallet_code = findViewById(R.id.ll_wallet_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        edt_code = findViewById(R.id.edt_code);
        v_line2 = findViewById(R.id.v_line2);
        v_coupon = findViewById(R.id.v_coupon);
        ll_coupon = findViewById(R.id.ll_coupon);
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void setOrderInfo(OrderCloseAccountInfoResponse mOrderData) {
        // Only a response with a data block is shown.
        if (mOrderData != null && mOrderData.getData() != null) {
            setData(mOrderData);
        } else {
            // Without order data, the phone and other-fee inputs are disabled, so no lookup or fee
            // reprice can start.
            etUserPhoneNo.setEnabled(false);
            iv_is_use_other_fee.setEnabled(false);
            BaseToast.getInstance(this, "数据异常").show();
        }
    }

    /**
     * Shows the order totals and copies them into the price fields, then splits three ways. A
     * settled order is shown read-only with the discounts it was settled with. An order of type
     * "2" starts a lookup with its own member phone. Any other order waits for the user to type a
     * phone.
     */
    private void setData(OrderCloseAccountInfoResponse mOrderData) {
        this.mOrderData = mOrderData;
        tv_order_total_price.setText("¥ " + String.format("%.2f",
                Double.parseDouble(mOrderData.getData().getTotalAmount())));
        tv_real_pay_price.setText("¥ " + String.format(Locale.US, "%.2f",
                Double.parseDouble(mOrderData.getData().getRealAmount())));

        totalDiscountAmount = mOrderData.getData().getTotalDiscountAmount();
        // The order answer gives totals as strings, parsed here. Reprice and lookup answers give
        // doubles.
        totalAmount = Double.parseDouble(mOrderData.getData().getTotalAmount());
        real_price = Double.parseDouble(mOrderData.getData().getRealAmount());
        preferentialAmount = Double.parseDouble(mOrderData.getData().getPreferentialAmount());

        // The settled branch disables every discount input, so no reprice request can be started
        // from this screen.
        if (mOrderData.getData().isIsSettlement()) {
            //已结算订单：只展示，不可修改
            etUserPhoneNo.setEnabled(false);
            iv_is_use_other_fee.setEnabled(false);
            iv_is_use_integral.setEnabled(false);
            tv_coupon_price.setEnabled(false);
            iv_is_use_wallet.setEnabled(false);

            OrderCloseAccountInfoResponse.DataBean data = mOrderData.getData();

            etUserPhoneNo.setText(data.getMemberMobile());

            // A non-zero saved fee opens and locks the fee row with the saved value, shown to two
            // decimals. Zero hides the row.
            if (data.getOtherFee() != 0) {
                ll_other_fee.setVisibility(View.VISIBLE);
                v_line2.setVisibility(View.VISIBLE);
                iv_is_use_other_fee.setSelected(true);
                et_other_fee.setEnabled(false);
                et_other_fee.setText(String.format("%.2f", data.getOtherFee()));
                otherFee = data.getOtherFee();
            } else {
                v_line2.setVisibility(View.GONE);
                ll_other_fee.setVisibility(View.GONE);
                iv_is_use_other_fee.setSelected(false);
                et_other_fee.setEnabled(true);
                et_other_fee.setText("");
            }

            // Rebuilds the applied discounts from the saved ways. Types arrive as strings here, so
            // "10" is matched rather than the int 10 used in requests. If a type repeats, its last
            // entry wins.
            if (data.getPreferentialWays() != null && data.getPreferentialWays().size() > 0) {
                int size = data.getPreferentialWays().size();
                for (int i = 0; i < size; i++) {
                    if ("10".equals(data.getPreferentialWays().get(i).getPreferentialType())) {
                        couponId = data.getPreferentialWays().get(i).getPwId();
                        couponPrice = Double.parseDouble(data.getPreferentialWays().get(i).getDenomination());
                    }
                    if ("20".equals(data.getPreferentialWays().get(i).getPreferentialType())) {
                        integralPrice = Double.parseDouble(data.getPreferentialWays().get(i).getDenomination());
                    }
                    if ("30".equals(data.getPreferentialWays().get(i).getPreferentialType())) {
                        walletPrice = Double.parseDouble(data.getPreferentialWays().get(i).getDenomination());
                    }
                }
            }
            // Each row appears only for a positive amount. The coupon row hides its arrow; the
            // points and wallet rows hide their toggles. The wallet code row stays hidden, so
            // checkout never asks a settled order for a code.
            if (couponPrice > 0) {
                ll_coupon.setVisibility(View.VISIBLE);
                v_coupon.setVisibility(View.VISIBLE);
                iv_arrow.setVisibility(View.GONE);
                tv_coupon_price.setTextColor(getResources().getColor(R.color.color_f76b2d));
                tv_coupon_price.setText("-¥ " + String.format("%.2f", couponPrice));
            } else {
                ll_coupon.setVisibility(View.GONE);
                v_coupon.setVisibility(View.GONE);
            }
            if (integralPrice > 0) {
                ll_integral.setVisibility(View.VISIBLE);
                v_integral.setVisibility(View.VISIBLE);
                tv_integral_price.setText("-¥ " + String.format("%.2f", integralPrice));
                iv_is_use_integral.setVisibility(View.GONE);

            } else {
                ll_integral.setVisibility(View.GONE);
                v_integral.setVisibility(View.GONE);
                iv_is_use_integral.setVisibility(View.GONE);
            }
            if (walletPrice > 0) {
                ll_wallet.setVisibility(View.VISIBLE);
                v_wallet.setVisibility(View.VISIBLE);
                iv_is_use_wallet.setVisibility(View.GONE);
                ll_wallet_code.setVisibility(View.GONE);
                tv_wallet_price.setText("-¥ " + String.format("%.2f", walletPrice));
            } else {
                ll_wallet.setVisibility(View.GONE);
                v_wallet.setVisibility(View.GONE);
                iv_is_use_wallet.setVisibility(View.GONE);
                ll_wallet_code.setVisibility(View.GONE);
            }
        } else {
            // Type "2" orders carry their own member phone. The field is locked and filled, and
            // the lookup runs at once.
            if ("2".equals(mOrderData.getData().getOrderType())) {
                etUserPhoneNo.setEnabled(false);
                // setText fires the phone watcher, but with type "2" it does not set focusCode, so
                // no second lookup follows on keyboard hide.
                etUserPhoneNo.setText(mOrderData.getData().getMemberMobile());
                //按订单会员手机号查询优惠信息
                mPresenter.getUserCouponInfo(mOrderData.getData().getMemberMobile(), orderId);
            } else {
                // Other unsettled orders start with the wallet row hidden until a lookup shows it.
                if (ll_wallet.getVisibility() == View.VISIBLE) {
                    ll_wallet.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Id of the applied coupon. Null or empty means no coupon line in any request.
     */
    private String couponId;
    /**
     * Order total from the latest answer. Checkout sends it, or 0 if it is not positive.
     */
    private double totalAmount;
    private double real_price;

    @Override
    public void setUserCouponInfo(OrderCloseAccountCouponsResponse mUserCouponInfo) {
        if (mUserCouponInfo != null && mUserCouponInfo.getData() != null) {
            mOrderMealChooseCouponDialog = null;
            totalAmount = mUserCouponInfo.getData().getTotalAmount();
            totalDiscountAmount = mUserCouponInfo.getData().getTotalDiscountAmount();
            real_price = mUserCouponInfo.getData().getRealAmount();
            // Shows the lookup's real amount. This is what checkout later reads and compares with
            // zero.
            tv_real_pay_price.setText("¥" + String.format(Locale.US, "%.2f", real_price));
            iv_arrow.setVisibility(View.VISIBLE);
            // The answer is priced with this member's default coupon alone, so nothing applied
            // for an earlier lookup is kept.
            couponId = null;
            // All applied amounts start from zero. Only the default coupon below may set
            // couponPrice again.
            couponPrice = integralPrice = walletPrice = 0;
            iv_is_use_integral.setSelected(false);
            iv_is_use_wallet.setSelected(false);
            tv_integral_price.setText("");
            tv_wallet_price.setText("");
            ll_wallet_code.setVisibility(View.GONE);
            if (mUserCouponInfo.getData().getCoupons() != null &&
                    mUserCouponInfo.getData().getCoupons().size() != 0) {
                // The label shows the server's coupon discount amount, while couponPrice takes the
                // chosen coupon's denomination.
                tv_coupon_price.setTextColor(getResources().getColor(R.color.color_f76b2d));
                tv_coupon_price.setText("-¥ " + String.format("%.2f",
                        mUserCouponInfo.getData().getCouponDiscountAmount()));
                tv_coupon_price.setEnabled(true);

                // Only the first default-selected coupon is applied. If none is flagged, no coupon
                // is applied.
                int size = mUserCouponInfo.getData().getCoupons().size();
                for (int i = 0; i < size; i++) {
                    if (mUserCouponInfo.getData().getCoupons().get(i).isDefaultSelected()) {
                        couponPrice = Double.parseDouble(mUserCouponInfo.getData().getCoupons().get(i).
                                getDenomination());
                        couponId = mUserCouponInfo.getData().getCoupons().get(i).getPwId();
                        break;
                    }
                }

            } else {
                // Without coupons, the label is greyed and disabled, so the coupon dialog cannot
                // open.
                tv_coupon_price.setTextColor(getResources().getColor(R.color.user_group_99A0B6));
                tv_coupon_price.setText("无可用");
                tv_coupon_price.setEnabled(false);
            }
            if (mUserCouponInfo.getData().getIntegral().isDisplay()) {
                ll_integral.setVisibility(View.VISIBLE);
                v_integral.setVisibility(View.VISIBLE);
                // Re-enables the toggle, which getOrderPriceViewFun may have disabled when no
                // points were available.
                iv_is_use_integral.setEnabled(true);
                if (mUserCouponInfo.getData().getWallet().isDisplay()) {
                    tv_integral_info.setText("本次可使用" +
                            mUserCouponInfo.getData().getIntegral().getUsedIntegral() +
                            "积分抵用" + mUserCouponInfo.getData().getIntegral().getDenomination() + "元");
                } else {
                    tv_integral_info.setText("本次可使用" +
                            mUserCouponInfo.getData().getIntegral().getUsedIntegral() +
                            "积分抵用" + mUserCouponInfo.getData().getIntegral().getDenomination() + "元");
                }
                // The toggle is shown unselected. Points enter a request only after the user taps
                // it.
                iv_is_use_integral.setVisibility(View.VISIBLE);
            } else {
                ll_integral.setVisibility(View.GONE);
                v_integral.setVisibility(View.GONE);
            }
            if (mUserCouponInfo.getData().getWallet().isDisplay()) {
                ll_wallet.setVisibility(View.VISIBLE);
                v_wallet.setVisibility(View.VISIBLE);
                // Re-enables the wallet toggle for the same reason as the points toggle above.
                iv_is_use_wallet.setEnabled(true);
                if (mUserCouponInfo.getData().getIntegral().isDisplay()) {
                    tv_wallet_info.setText("本单可抵扣" +
                            mUserCouponInfo.getData().getWallet().getDenomination() + "元");
                } else {
                    tv_wallet_info.setText("本单可抵扣" +
                            mUserCouponInfo.getData().getWallet().getDenomination() + "元");
                }
                iv_is_use_wallet.setVisibility(View.VISIBLE);
            } else {
                ll_wallet.setVisibility(View.GONE);
                v_wallet.setVisibility(View.GONE);
            }
            // Kept only after the rows are set, and only for a valid answer. A failed lookup
            // leaves the previous answer in place.
            this.mUserCouponInfo = mUserCouponInfo;
            totalDiscountAmount = mUserCouponInfo.getData().getTotalDiscountAmount();
        } else {
            // On failure, the points row is hidden and the server's message is shown, or a generic
            // one when the message is empty.
            ll_integral.setVisibility(View.GONE);
            String message = mUserCouponInfo != null ? mUserCouponInfo.getMessage() : null;
            if (TextUtils.isEmpty(message)) {
                message = "数据异常";
            }
            BaseToast.getInstance(this,message ).show();
        }
    }

    /**
     * Turns the Base64 payload of a pay answer into the code image. Empty or null input gives
     * null, and BitmapFactory also returns null when the bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            byte[] bit = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bit, 0, bit.length);
        } else {
            return null;
        }

    }

    private boolean isSelected;

    @Override
    public void payTypeChoosed(OrderOperationResponse data, int payCode) {
        isSelected = true;
        iv_is_use_other_fee.setEnabled(false);
        et_other_fee.setEnabled(false);
        etUserPhoneNo.setEnabled(false);
        iv_is_use_integral.setEnabled(false);
        iv_is_use_wallet.setEnabled(false);

        if (PayType.ALIPAY.getPayCode() == payCode) {
            OrderMealPayCodeDialog orderMealPayCodeDialog = new OrderMealPayCodeDialog(this) {
                @Override
                public void receivedSign() {
                    // receivedSign asks the presenter to mark this order as collected.
                    mPresenter.doSignCollectioned(orderId);
                }

                @Override
                public void setPayInfo(TextView tv_pay, ImageView iv_pay, TextView tv_price, ImageView iv_code) {
                    tv_pay.setText("支付宝支付");
                    tv_pay.setTextColor(OrderMealCloseAccountsActivity.this.getResources().getColor(R.color.ali_pay_color));
                    iv_pay.setImageDrawable(OrderMealCloseAccountsActivity.this.getDrawable(R.drawable.thirdloginicon_ali));
                    // Shows the real-pay label with the currency sign stripped, so the dialog
                    // matches the amount that was priced.
                    tv_price.setText(tv_real_pay_price.getText().toString().trim().replaceAll("¥", ""));
                    // No image is set when the answer has no payload, and the code view keeps its
                    // default.
                    if (data != null && !TextUtils.isEmpty(data.getData())) {
                        iv_code.setImageBitmap(base64ToBitmap(data.getData()));
                    }
                }
            };
            orderMealPayCodeDialog.show();
        } else if (PayType.WECHATPAY.getPayCode() == payCode) {
            OrderMealPayCodeDialog orderMealPayCodeDialog = new OrderMealPayCodeDialog(this) {
                @Override
                public void receivedSign() {
                    mPresenter.doSignCollectioned(orderId);
                }

                @Override
                public void setPayInfo(TextView tv_pay, ImageView iv_pay, TextView tv_price, ImageView iv_code) {
                    tv_pay.setText("微信支付");
                    tv_pay.setTextColor(OrderMealCloseAccountsActivity.this.getResources().getColor(R.color.wechat_pay_color));
                    iv_pay.setImageDrawable(OrderMealCloseAccountsActivity.this.getDrawable(R.drawable.thirdloginicon_wx));
                    tv_price.setText(tv_real_pay_price.getText().toString().trim().replaceAll("¥", ""));
                    if (data != null && !TextUtils.isEmpty(data.getData())) {
                        iv_code.setImageBitmap(base64ToBitmap(data.getData()));
                    }
                }
            };
            orderMealPayCodeDialog.show();
        } else if (PayType.CASHPAY.getPayCode() == payCode) {
            // The cash dialog gets the amount due parsed back from the label. For example,
            // "¥87.50" becomes "87.50", which parses to 87.5.
            OrderMealCashPayDialog orderMealCashPayDialog = new OrderMealCashPayDialog(this,
                    Double.parseDouble(tv_real_pay_price.getText().toString().trim().replaceAll("¥", "")),
                    storeName) {
                @Override
                protected void cashPay(double receiveAmount, double changeAmount) {
                    // Sends the received and change amounts entered in the dialog, keyed by this
                    // order.
                    CashPayMentRequest cashPayMentRequest = new CashPayMentRequest();
                    cashPayMentRequest.setOrderId(orderId);
                    cashPayMentRequest.setChangeAmount(changeAmount);
                    cashPayMentRequest.setRealPayment(receiveAmount);
                    mPresenter.cashPayMent(cashPayMentRequest);
                }
            };
            orderMealCashPayDialog.show();
        } else {
            // Any other pay code needs no dialog. The order list is told to refresh, and the
            // details screen replaces this one.
            EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.CLOSE_ACCOUNT, orderId));
            OrderDetailsActivity.startOrderDetailsActivity(this, orderId, true,pathSource);
            finish();
        }
    }

    @Override
    public void setSignCollectioned(OrderOperationResponse data, String orderId) {
        BaseToast.getInstance(this, "标记已收款完成").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.CLOSE_ACCOUNT,
                orderId));

        if ("OrderManagerActivity".equals(pathSource)) {
            OrderManagerActivity.startOrderManagerActivity(this);
        }else if ("TableListActivity".equals(pathSource)) {
            TableListActivity.openWaiterOrderTableActivity(this);
        }

        finish();
    }

    @Override
    public void cashPayMented(OrderOperationResponse data, String orderId) {
        BaseToast.getInstance(this, "现金收款完成").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.CLOSE_ACCOUNT, orderId));

        if ("OrderManagerActivity".equals(pathSource)) {
            OrderManagerActivity.startOrderManagerActivity(this);
        }else if ("TableListActivity".equals(pathSource)) {
            TableListActivity.openWaiterOrderTableActivity(this);
        }
        finish();
    }

    @Override
    public void getOrderPriceViewFun(GetOrderPriceResponseBean responseBean, int type) {
        integralPrice = responseBean.getData().getIntegralDiscountAmount();
        walletPrice = responseBean.getData().getWalletDiscountAmount();
        couponPrice = responseBean.getData().getCouponDiscountAmount();

        totalAmount = responseBean.getData().getTotalAmount();
        totalDiscountAmount = responseBean.getData().getTotalDiscountAmount();
        tv_order_total_price.setText("¥" + String.format("%.2f", responseBean.getData().getTotalAmount()));
        // Real price is worked out locally as total minus total discount. For example 100.00 −
        // 12.50 = 87.50, shown as "¥87.50". Checkout later parses this label back, so it must stay
        // numeric after the "¥" sign, with a dot whatever the device language.
        real_price = OperationUtils.sub(responseBean.getData().getTotalAmount(),
                responseBean.getData().getTotalDiscountAmount());
        tv_real_pay_price.setText("¥" + String.format(Locale.US, "%.2f", real_price));

        if (mUserCouponInfo == null) {
            return;
        }
        // The coupon label changes only when the member has coupons; otherwise it keeps its
        // disabled "none" state. A zero coupon discount shows the "not used" text in grey.
        if (mUserCouponInfo.getData().getCoupons() != null &&
                mUserCouponInfo.getData().getCoupons().size() > 0) {
            if (responseBean.getData().getCouponDiscountAmount() > 0) {
                tv_coupon_price.setTextColor(getResources().getColor(R.color.color_f76b2d));
                tv_coupon_price.setText("-¥" + String.format("%.2f",
                        responseBean.getData().getCouponDiscountAmount()));
            } else {
                tv_coupon_price.setTextColor(getResources().getColor(R.color.user_group_99A0B6));
                tv_coupon_price.setText("不使用");
            }
        }

        if (mUserCouponInfo.getData().getWallet().isDisplay()) {
            tv_integral_info.setText(
                    "本次可使用" + responseBean.getData().getAvailableIntegral() +
                            "积分抵用" + responseBean.getData().getAvailableIntegralMoney() + "元");
        } else {
            tv_integral_info.setText(
                    "本次可使用" + responseBean.getData().getAvailableIntegral() +
                            "积分抵用" + responseBean.getData().getAvailableIntegralMoney() + "元");
        }

        if (mUserCouponInfo.getData().getIntegral().isDisplay()) {
            tv_wallet_info.setText("本单可抵扣" + responseBean.getData().getAvailableWalletMoney() + "元");
        } else {
            tv_wallet_info.setText("本单可抵扣" + responseBean.getData().getAvailableWalletMoney() + "元");
        }

        // Types 2 and 4 are the tags sent by the coupon dialog and by fee changes. After these, a
        // selected toggle whose available money fell to 0 or below is turned off and disabled. A
        // toggle that is not selected is left as it is.
        if (type == 2 || type == 4) {
            if (mUserCouponInfo.getData().getIntegral().isDisplay() &&
                    responseBean.getData().getAvailableIntegralMoney() <= 0) {
                //积分项可显示，积分可用金额为0的时候，取消选中状态
                if (iv_is_use_integral.isSelected()) {
                    iv_is_use_integral.setSelected(false);
                    iv_is_use_integral.setEnabled(false);
                }
            }

            if (mUserCouponInfo.getData().getWallet().isDisplay() &&
                    responseBean.getData().getAvailableWalletMoney() <= 0) {
                //钱包项可显示，钱包可用金额为0的时候，取消选中状态
                if (iv_is_use_wallet.isSelected()) {
                    iv_is_use_wallet.setSelected(false);
                    iv_is_use_wallet.setEnabled(false);
                }
            }
        }

        // Each discount row shows its amount only while its toggle is selected; otherwise the
        // amount is blanked.
        if (mUserCouponInfo.getData().getIntegral().isDisplay()) {
            if (!iv_is_use_integral.isSelected()) {
                tv_integral_price.setText("");
            } else {
                tv_integral_price.setText("-¥" + String.format("%.2f", integralPrice));
            }
        }
        if (mUserCouponInfo.getData().getWallet().isDisplay()) {
            if (!iv_is_use_wallet.isSelected()) {
                tv_wallet_price.setText("");
            } else {
                tv_wallet_price.setText("-¥" + String.format("%.2f", walletPrice));
            }
        }
    }

    @Override
    public void getPayTypeMet(List<String> payTypes) {
        OrderMealChoosePayTypeDialog orderMealChoosePayTypeDialog = new OrderMealChoosePayTypeDialog(this, payTypes) {

            @Override
            public void selectPayType(PayType payType) {
                // A positive wallet amount with a visible wallet toggle needs an SMS code. When
                // the field is empty, a toast is shown and nothing is sent. Settled orders hide
                // the toggle, so they skip this check.
                if (walletPrice > 0 && TextUtils.isEmpty(edt_code.getText().toString()) && iv_is_use_wallet.getVisibility() == View.VISIBLE) {
                    BaseToast.getInstance(OrderMealCloseAccountsActivity.this, "请输入验证码").show();
                    return;
                }
                CloseAccountChoosePayTypeRequst requst = new CloseAccountChoosePayTypeRequst();
                requst.setOrderId(orderId);
                requst.setPayType(payType.getPayCode());
                // otherFee is sent whether or not the fee toggle is on. Switching the toggle off
                // already set it to 0.
                requst.setOtherFee(otherFee);
                if (!TextUtils.isEmpty(etUserPhoneNo.getText().toString().trim())) {
                    requst.setMemberMobile(etUserPhoneNo.getText().toString().trim());
                }
                // The discount sent is the server's last total, not a sum of the local amounts.
                requst.setPreferentialAmount(totalDiscountAmount);

                List<CloseAccountChoosePayTypeRequst.PreferentialWaysBean> preferentialWaysBeans =
                        new ArrayList<>();

                // The discount lines follow the reprice requests: the coupon by id, and points and
                // wallet by positive amount.
                if (!TextUtils.isEmpty(couponId)) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPwId(couponId);
                    preferential.setPreferentialType(10);
                    preferentialWaysBeans.add(preferential);
                }

                if (integralPrice > 0) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPreferentialType(20);
                    preferentialWaysBeans.add(preferential);
                }

                if (walletPrice > 0) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPreferentialType(30);
                    preferentialWaysBeans.add(preferential);
                    // The code is sent only when the wallet toggle is visible, matching the check
                    // above.
                    if (iv_is_use_wallet.getVisibility() == View.VISIBLE) {
                        requst.setsMSCode(edt_code.getText().toString());
                    }
                }

                requst.setPreferentialWays(preferentialWaysBeans);
                // A total of zero or below is sent as 0.
                requst.setTotalAmount(totalAmount > 0 ? totalAmount : 0);

                mPresenter.choosePayType(requst);
            }
        };
        orderMealChoosePayTypeDialog.show();
    }

    @Override
    public void getCode() {
        tv_get_code.setEnabled(false);
        tv_get_code.setBackground(getResources().getDrawable(R.drawable.shape_stroke_99a0b6_corner4));
        tv_get_code.setTextColor(getResources().getColor(R.color.ps_color_99A0B6));
        countDownTimer.start();
    }


    /**
     * Parses a number and returns 0 for any text that Double.parseDouble rejects, such as "-." or
     * "1.2.3", or for null. For example, "12.5" gives 12.5, and surrounding spaces are accepted.
     */
    private double String2Double(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
        }
        return 0;
    }
    private String smsCode;

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(etUserPhoneNo.getText().toString().trim()) && etUserPhoneNo.getText().toString().trim().length() != 11) {
            ToastUtils.showShort(this,"手机号格式不对");
            return;
        }
        if (R.id.tv_to_close_accounts == v.getId()) {
            // This local shadows the field and is read back from the label. For example, "¥ 87.50"
            // loses the sign to become " 87.50", which parses to 87.5.
            double real_price = String2Double(tv_real_pay_price.getText().toString().trim().replaceAll("¥", ""));
            // Only a positive amount asks for pay types. Zero or less settles directly with pay
            // type 0, using the same request shape as selectPayType.
            if (real_price > 0) {
                mPresenter.getPayType();
            } else {
                if (walletPrice > 0 && TextUtils.isEmpty(edt_code.getText().toString()) && iv_is_use_wallet.getVisibility() == View.VISIBLE) {
                    BaseToast.getInstance(OrderMealCloseAccountsActivity.this, "请输入验证码").show();
                    return;
                }
                //价格为0
                CloseAccountChoosePayTypeRequst requst = new CloseAccountChoosePayTypeRequst();
                requst.setOrderId(orderId);
                requst.setPayType(0);
                requst.setOtherFee(otherFee);
                if (!TextUtils.isEmpty(etUserPhoneNo.getText().toString().trim())) {
                    requst.setMemberMobile(etUserPhoneNo.getText().toString().trim());
                }
                requst.setPreferentialAmount(totalDiscountAmount);

                List<CloseAccountChoosePayTypeRequst.PreferentialWaysBean> preferentialWaysBeans =
                        new ArrayList<>();

                if (!TextUtils.isEmpty(couponId)) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPwId(couponId);
                    preferential.setPreferentialType(10);
                    preferentialWaysBeans.add(preferential);
                }

                if (integralPrice > 0) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPreferentialType(20);
                    preferentialWaysBeans.add(preferential);
                }

                if (walletPrice > 0) {
                    CloseAccountChoosePayTypeRequst.PreferentialWaysBean preferential =
                            new CloseAccountChoosePayTypeRequst.PreferentialWaysBean();
                    preferential.setPreferentialType(30);
                    preferentialWaysBeans.add(preferential);
                    if (iv_is_use_wallet.getVisibility() == View.VISIBLE) {
                        requst.setsMSCode(edt_code.getText().toString());
                    }
                }

                requst.setPreferentialWays(preferentialWaysBeans);
                requst.setTotalAmount(totalAmount > 0 ? totalAmount : 0);

                mPresenter.choosePayType(requst);
            }
        } else if (R.id.iv_is_use_integral == v.getId()) {
            // Points and wallet are exclusive. Any tap on points, on or off, clears the wallet
            // toggle and hides its code row.
            if (mUserCouponInfo.getData().getWallet().isDisplay()) {
                iv_is_use_wallet.setSelected(false);
                ll_wallet_code.setVisibility(View.GONE);
            }
            iv_is_use_integral.setSelected(!iv_is_use_integral.isSelected());
            GetOrderPriceRequestBean requestBean = new GetOrderPriceRequestBean();
            requestBean.setOrderId(orderId);
            requestBean.setMemberMobile(etUserPhoneNo.getText().toString());

            ArrayList<GetOrderPriceRequestBean.PreferentialWaysBean> preferentialWaysBeans =
                    new ArrayList<>();


            if (!TextUtils.isEmpty(couponId)) {
                GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                preferential.setPreferentialType(10);
                preferential.setPwId(couponId);
                preferentialWaysBeans.add(preferential);
            }

            // This request uses the toggle state, not integralPrice, and never lists the wallet
            // entry.
            if (iv_is_use_integral.isSelected()) {
                GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                preferential.setPreferentialType(20);
                preferentialWaysBeans.add(preferential);
            }

            if (iv_is_use_other_fee.isSelected()) {
                requestBean.setOtherFee(otherFee);
            }

            requestBean.setPreferentialWays(preferentialWaysBeans);

            // Tag 1 marks a points toggle, which getOrderPriceViewFun does not treat as a reason
            // to disable toggles.
            mPresenter.getOrderPricePresenterFun(requestBean, 1);
        } else if (R.id.iv_is_use_wallet == v.getId()) {
            // The mirror of the points case: any wallet tap clears the points toggle.
            if (mUserCouponInfo.getData().getIntegral().isDisplay()) {
                iv_is_use_integral.setSelected(false);
            }

            // The code row follows the wallet toggle, so the code field is only reachable while
            // the wallet is chosen.
            if (iv_is_use_wallet.isSelected()) {
                iv_is_use_wallet.setSelected(false);
                ll_wallet_code.setVisibility(View.GONE);
            } else {
                iv_is_use_wallet.setSelected(true);
                ll_wallet_code.setVisibility(View.VISIBLE);
            }

            GetOrderPriceRequestBean requestBean = new GetOrderPriceRequestBean();
            requestBean.setOrderId(orderId);
            requestBean.setMemberMobile(etUserPhoneNo.getText().toString());

            ArrayList<GetOrderPriceRequestBean.PreferentialWaysBean> preferentialWaysBeans =
                    new ArrayList<>();


            if (!TextUtils.isEmpty(couponId)) {
                GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                preferential.setPreferentialType(10);
                preferential.setPwId(couponId);
                preferentialWaysBeans.add(preferential);
            }

            // Lists the coupon and the wallet by toggle state, and never lists points.
            if (iv_is_use_wallet.isSelected()) {
                GetOrderPriceRequestBean.PreferentialWaysBean preferential = new GetOrderPriceRequestBean.PreferentialWaysBean();
                preferential.setPreferentialType(30);
                preferentialWaysBeans.add(preferential);
            }

            if (iv_is_use_other_fee.isSelected()) {
                requestBean.setOtherFee(otherFee);
            }

            requestBean.setPreferentialWays(preferentialWaysBeans);

            // Tag 3 marks a wallet toggle and, like tag 1, skips the disable step.
            mPresenter.getOrderPricePresenterFun(requestBean, 3);
        } else if (R.id.iv_is_use_other_fee == v.getId()) {
            iv_is_use_other_fee.setSelected(!iv_is_use_other_fee.isSelected());

            if (iv_is_use_other_fee.isSelected()) {
                ll_other_fee.setVisibility(View.VISIBLE);
                v_line2.setVisibility(View.VISIBLE);
                // Turning the fee on sends nothing yet. The reprice waits for typing and a
                // keyboard hide, with focusCode set to 2.
                et_other_fee.setEnabled(true);
            } else {
                otherFee = 0;
                ll_other_fee.setVisibility(View.GONE);
                v_line2.setVisibility(View.GONE);
                // Clearing the text also fires the fee watcher, which sets focusCode to 2.
                et_other_fee.setText("");
            }


            // Only switching the fee off reprices at once. Since the toggle is off here, the
            // request carries no fee.
            if (!iv_is_use_other_fee.isSelected()) {
                GetOrderPriceRequestBean requestBean = new GetOrderPriceRequestBean();
                requestBean.setOrderId(orderId);
                requestBean.setMemberMobile(etUserPhoneNo.getText().toString());

                ArrayList<GetOrderPriceRequestBean.PreferentialWaysBean> preferentialWaysBeans =
                        new ArrayList<>();

                if (!TextUtils.isEmpty(couponId)) {
                    GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                            new GetOrderPriceRequestBean.PreferentialWaysBean();
                    preferential.setPreferentialType(10);
                    preferential.setPwId(couponId);
                    preferentialWaysBeans.add(preferential);
                }

                if (integralPrice > 0) {
                    GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                            new GetOrderPriceRequestBean.PreferentialWaysBean();
                    preferential.setPreferentialType(20);
                    preferentialWaysBeans.add(preferential);
                }

                if (walletPrice > 0) {
                    GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                            new GetOrderPriceRequestBean.PreferentialWaysBean();
                    preferential.setPreferentialType(30);
                    preferentialWaysBeans.add(preferential);
                }

                if (iv_is_use_other_fee.isSelected()) {
                    requestBean.setOtherFee(otherFee);
                }

                requestBean.setPreferentialWays(preferentialWaysBeans);

                mPresenter.getOrderPricePresenterFun(requestBean, 4);
            }
        } else if (R.id.tv_coupon_price == v.getId()) {
            // Built once from the current lookup and reused. setUserCouponInfo clears it so a new
            // member's coupons are used.
            if (mOrderMealChooseCouponDialog == null) {
                mOrderMealChooseCouponDialog = new OrderMealChooseCouponDialog(this,
                        mUserCouponInfo.getData().getCoupons(),
                        mUserCouponInfo.getData().getInvalidCoupons()) {
                    @Override
                    public void getPwId(String pwId, double denomination) {
                        // The dialog's choice replaces the coupon. An empty pwId adds no coupon
                        // line, so the reprice runs without a coupon.
                        couponId = pwId;
                        couponPrice = denomination;
                        GetOrderPriceRequestBean requestBean = new GetOrderPriceRequestBean();
                        requestBean.setOrderId(orderId);
                        requestBean.setMemberMobile(etUserPhoneNo.getText().toString());

                        ArrayList<GetOrderPriceRequestBean.PreferentialWaysBean> preferentialWaysBeans =
                                new ArrayList<>();

                        if (!TextUtils.isEmpty(couponId)) {
                            GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                                    new GetOrderPriceRequestBean.PreferentialWaysBean();
                            preferential.setPreferentialType(10);
                            preferential.setPwId(couponId);
                            preferentialWaysBeans.add(preferential);
                        }

                        if (integralPrice > 0) {
                            GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                                    new GetOrderPriceRequestBean.PreferentialWaysBean();
                            preferential.setPreferentialType(20);
                            preferentialWaysBeans.add(preferential);
                        }

                        if (walletPrice > 0) {
                            GetOrderPriceRequestBean.PreferentialWaysBean preferential =
                                    new GetOrderPriceRequestBean.PreferentialWaysBean();
                            preferential.setPreferentialType(30);
                            preferentialWaysBeans.add(preferential);
                        }

                        if (iv_is_use_other_fee.isSelected()) {
                            requestBean.setOtherFee(otherFee);
                        }

                        requestBean.setPreferentialWays(preferentialWaysBeans);

                        // Tag 2 lets getOrderPriceViewFun turn off points or wallet when the new
                        // coupon leaves nothing for them.
                        mPresenter.getOrderPricePresenterFun(requestBean, 2);
                    }


                };
            }
            mOrderMealChooseCouponDialog.show();
        } else if (R.id.tv_get_code == v.getId()) {
            // Asks for an SMS code for the typed phone. getCode is the view method that starts the
            // countdown.
            mPresenter.getCode(this, orderId, etUserPhoneNo.getText().toString());
        }
    }

    /**
     * A 60-second countdown that ticks each second. The label shows whole seconds left; for
     * example, 45300 ms left shows 45.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String second = String.valueOf((int) (millisUntilFinished / 1000));
            tv_get_code.setText("重新发送(" + second + ")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled look so the user can request another code.
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(getResources().getColor(R.color.color_f76b2d));
            tv_get_code.setBackground(getResources().getDrawable(R.drawable.shape_stroke_f76b2d_corner4));
            tv_get_code.setText("重新发送");
            cancel();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise touch the button after the screen is gone.
        countDownTimer.cancel();
    }
}
