/*
 * Binds one line of an order's dish list, where rows are set headers, sub-dishes of a set, or
 * single dishes. Each bind first picks which of three divider views to show from the row kind and
 * its position. It then builds the name text. Set headers get the name plus a state label looked
 * up by numeric order state. Dishes get "/"-joined spec parts with only the leading name coloured
 * dark. Every branch sets each divider and the text styling explicitly, so a recycled row never
 * keeps another row's state.
 */
package com.jh.ordermeal.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.FoodInfoItemBean;
import com.jh.utils.SpanUtils;

import java.util.List;

/**
 * 订单小分区
 */

public class OrderManagerDishesAdapter extends BaseQuickAdapter<FoodInfoItemBean, BaseViewHolder> {

    /**
     * Maps order-state codes 0, 10, 20, 30 and 40 to the parenthesised labels appended after a
     * set's name. It is filled once in the constructor and only read afterwards.
     */
    private SparseArray mSparseArray;


    public OrderManagerDishesAdapter(@Nullable List<FoodInfoItemBean> data) {
        super(R.layout.item_order_manager_dishes, data);
        // The field has no initializer, so this check passes on every construction and each
        // adapter instance gets its own table.
        if (mSparseArray == null) {
            mSparseArray = new SparseArray();
            mSparseArray.append(0, ("(未接单)"));
            mSparseArray.append(10, ("(已接单)"));
            mSparseArray.append(20, ("(已完成)"));
            mSparseArray.append(30, ("(已拒单)"));
            mSparseArray.append(40, ("(已作废)"));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodInfoItemBean item) {

        // Sub-dishes of a set and set headers draw the connecting divider: line2 on the row
        // flagged as last, line1 otherwise. The full-width line is hidden for both.
        if (item.getFoodTag() == 1) {
            //套餐子菜品
            helper.getView(R.id.line).setVisibility(View.GONE);
            if (item.isLastIndex()) {
                helper.getView(R.id.line1).setVisibility(View.GONE);
                helper.getView(R.id.line2).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line1).setVisibility(View.VISIBLE);
                helper.getView(R.id.line2).setVisibility(View.GONE);
            }
        } else if (item.isClassNameBool()) {
            //套餐
            helper.getView(R.id.line).setVisibility(View.GONE);
            if (item.isLastIndex()) {
                helper.getView(R.id.line2).setVisibility(View.VISIBLE);
                helper.getView(R.id.line1).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line2).setVisibility(View.GONE);
                helper.getView(R.id.line1).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.line1).setVisibility(View.GONE);
            helper.getView(R.id.line2).setVisibility(View.GONE);
            // Single dishes use only the full-width divider, and the bottom row of this list drops
            // it so no rule trails under the last dish.
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }

        if (item.isClassNameBool()) {
            //套餐
            if (item.getClassName().contains("#原单")) {
                SpanUtils.with(helper.getView(R.id.tv_dishes_name))
                        .append(item.getClassName())
                        .setBold()
                        .setForegroundColor(AppSystem.getInstance().getContext().getColor(R.color.black_333))
                        .create();
            }else {
                // Integer.parseInt throws NumberFormatException for a non-numeric order state. A
                // numeric code outside the table, such as 50, falls back to "" and adds no suffix.
                SpanUtils.with(helper.getView(R.id.tv_dishes_name))
                        .append(item.getClassName())
                        .setBold()
                        .setForegroundColor(AppSystem.getInstance().getContext().getColor(R.color.black_333))
                        .append((String) mSparseArray.get(Integer.parseInt(item.getOrderState()), ""))
                        .setForegroundColor(AppSystem.getInstance().getContext().getColor(R.color.tab_select_color))
                        .create();
            }


            // Set headers show no count or price, and both are cleared so a recycled dish row's
            // values don't remain.
            helper.setText(R.id.tv_dishes_num, "");
            helper.setText(R.id.tv_dishes_price, "");
        } else {
            //单品
            helper.setText(R.id.tv_dishes_num, "x " + item.getCount());
            // The amount is shown as given after the yuan sign, with no rounding or formatting.
            helper.setText(R.id.tv_dishes_price, "¥" + item.getTotalAmount());
            TextView textView = helper.getView(R.id.tv_dishes_name);

            // With no spec, flavour or cooking method, only the name is shown, capped at two lines
            // with an end ellipsis. The cap is undone in the other branch.
            if (TextUtils.isEmpty(item.getSkuName()) && TextUtils.isEmpty(item.getFlavors()) && TextUtils.isEmpty(item.getCookName())) {
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (item.getFoodTag() == 1) {
                    // State "30" is the refused code in the label table. A refused sub-dish is
                    // drawn all grey, and any other sub-dish is drawn dark.
                    if (item.getOrderState().equals("30")) {
                        //拒单 套餐子
                        SpanUtils.with(textView)
                                .append(item.getProductName())
                                .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                                .create();
                    } else {
                        //套餐子
                        SpanUtils.with(textView)
                                .append(item.getProductName())
                                .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_333))
                                .create();
                    }
                } else {
                    //非套餐
                    textView.setText(item.getProductName());
                    // The colour is set explicitly because a recycled view may still carry the
                    // grey set at the top of the spec branch.
                    textView.setTextColor(AppSystem.getInstance().getContext().getColor(R.color.black_333));
                }
            } else {

                // A recycled view may still carry a plain dish's cap and dark colour.
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setEllipsize(null);
                textView.setTextColor(AppSystem.getInstance().getContext().getColor(R.color.black_999));
                if (item.getFoodTag() == 1) {
                    //套餐子
                    String substring;
                    // Names longer than 20 characters are cut to 20 plus "...". A 25-character
                    // name shows as 23 characters, and shorter names are kept whole.
                    if (item.getProductName().length() > 20) {
                        substring = item.getProductName().substring(0, 20) + "...";
                    } else {
                        substring = item.getProductName();
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(substring);
                    buffer.append("/");
                    // Covers the name and the first "/": with a 23-character shown name, the dark
                    // span ends at 24. Characters past it keep the grey text colour set above.
                    int colorEndLength = substring.length() + 1;
                    if (!TextUtils.isEmpty(item.getSkuName())) {
                        buffer.append(item.getSkuName());
                    }
                    // A "/" is only inserted between parts that are present. Spec "Large", no
                    // flavour and cooking "Fried" give "Name/Large/Fried". The slash after the
                    // name is always added, so a dish with only a flavour gives "Name/flavour".
                    if (!TextUtils.isEmpty(item.getFlavors())) {
                        if (!TextUtils.isEmpty(item.getSkuName())) {
                            buffer.append("/");
                        }
                        buffer.append(item.getFlavors());
                    }
                    if (!TextUtils.isEmpty(item.getCookName())) {
                        if (!TextUtils.isEmpty(item.getSkuName()) || !TextUtils.isEmpty(item.getFlavors())) {
                            buffer.append("/");
                        }
                        buffer.append(item.getCookName());
                    }
                    // A refused sub-dish, state "30", shows the whole joined text grey. Otherwise
                    // only the name span is dark.
                    if (item.getOrderState().equals("30")) {
                        //拒单套餐子
                        SpanUtils.with(textView)
                                .append(buffer.toString())
                                .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                                .create();
                    } else {
                        //未拒单套餐子
                        SpannableString spannableString = new SpannableString(buffer);
                        // SPAN_EXCLUSIVE_EXCLUSIVE fixes the span to this range. Text appended
                        // after the slash does not extend it.
                        spannableString.setSpan(new ForegroundColorSpan(AppSystem.getInstance().getContext().getColor(R.color.black_333)), 0, colorEndLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);
                    }
                } else {
                    //非套餐
                    String substring;
                    // Single dishes use the same 20-character cut and "/" joining as sub-dishes,
                    // but have no refused case.
                    if (item.getProductName().length() > 20) {
                        substring = item.getProductName().substring(0, 20) + "...";
                    } else {
                        substring = item.getProductName();
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(substring);
                    buffer.append("/");
                    int colorEndLength = substring.length() + 1;
                    if (!TextUtils.isEmpty(item.getSkuName())) {
                        buffer.append(item.getSkuName());
                    }
                    if (!TextUtils.isEmpty(item.getFlavors())) {
                        if (!TextUtils.isEmpty(item.getSkuName())) {
                            buffer.append("/");
                        }
                        buffer.append(item.getFlavors());
                    }
                    if (!TextUtils.isEmpty(item.getCookName())) {
                        if (!TextUtils.isEmpty(item.getSkuName()) || !TextUtils.isEmpty(item.getFlavors())) {
                            buffer.append("/");
                        }
                        buffer.append(item.getCookName());
                    }

                    SpannableString spannableString = new SpannableString(buffer);
                    // Only the name and first slash turn dark. The spec, flavour and cooking parts
                    // stay grey from the text colour set earlier.
                    spannableString.setSpan(new ForegroundColorSpan(AppSystem.getInstance().getContext().getColor(R.color.black_333)), 0, colorEndLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }
            }
        }
    }

    /**
     * Returns "" for null or empty input, otherwise the value prefixed with "/", for example
     * "Large" becomes "/Large".
     */
    private String handleStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return "/" + str;
    }
}
