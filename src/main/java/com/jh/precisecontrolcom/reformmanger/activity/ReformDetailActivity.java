/*
 * Shows the detail page of one reform task by loading a web page, built from the launch extras,
 * into an embedded web view fragment under a native title bar. startActivity packs the extras,
 * onCreate reads them back under the same keys, builds the query URL and swaps the fragment into
 * the fl_web container. The fromType extra picks the mode: 1 means audit, and any other value,
 * including the default 0, means read-only. Leaving through the title bar's back control reports
 * RESULT_OK to the caller. The title bar's right action opens the task's history screen.
 */
package com.jh.precisecontrolcom.reformmanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.precisecontrolcom.common.contants.HttpUrls;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class ReformDetailActivity extends JHBaseSkinFragmentActivity {

    private JHWebViewFragment jhWebViewFragment;

    private String taskId, title, parentFormId, parentBusinessId, formId, businessId, storeId, storeName;

    private int type;

    private JHTitleBar tbDetail;
    private WebView wbDetail;
    private FrameLayout flWeb;

    /**
     * Starts for a result, so the caller's onActivityResult sees how this screen ended. The type
     * argument is stored under the key fromType, which is the key onCreate reads; requestCode is
     * passed through unchanged.
     */
    public static void startActivity(Activity context, String taskId, String title, String parentFormId, String storeId, String
            parentBusinessId, String formId, String businessId, String storeName, int type, int requestCode) {
        Intent intent = new Intent(context, ReformDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("title", title);
        intent.putExtra("parentFormId", parentFormId);
        intent.putExtra("parentBusinessId", parentBusinessId);
        intent.putExtra("formId", formId);
        intent.putExtra("businessId", businessId);
        intent.putExtra("storeName", storeName);
        intent.putExtra("fromType", type);
        intent.putExtra("storeId", storeId);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reform_detail);
        taskId = getIntent().getStringExtra("taskId");
        title = getIntent().getStringExtra("title");
        parentFormId = getIntent().getStringExtra("parentFormId");
        parentBusinessId = getIntent().getStringExtra("parentBusinessId");
        formId = getIntent().getStringExtra("formId");
        businessId = getIntent().getStringExtra("businessId");
        storeName = getIntent().getStringExtra("storeName");
        storeId = getIntent().getStringExtra("storeId");
        // A missing fromType reads as 0, which falls into the read-only branch below.
        type = getIntent().getIntExtra("fromType", 0);
        // initView puts the title field on the title bar, so it has to run after the extras are
        // read.
        initView();
        // The store name and title are percent-encoded, the ids joined as they are; a missing string
        // extra appears in the query as the text null.
        String url = HttpUrls.reformHistoryUrl() + "&businessId=" + businessId + "&taskId=" + taskId + "&storeId=" + storeId + "&StoreName=" + Uri.encode(storeName) + "&formId=" + formId + "&checkFormid=" + parentFormId + "&checkBusinessid=" + parentBusinessId+"&title="+Uri.encode(title);
        // The two checks complement each other, so exactly one flag is added. For example, type 1
        // ends the URL with &BusinessFrom=ReformAudit, while type 2 or 0 ends it with
        // &isReadonly=true.
        if (type != 1) {
            url = url + "&isReadonly=true";
        }
        if (type == 1) {
            url = url + "&BusinessFrom=ReformAudit";
        }
        Bundle bundle = new Bundle();
        // The fragment is built through its no-argument constructor, so the page data can only
        // reach it through the arguments bundle set below, before the transaction commits.
        jhWebViewFragment = (JHWebViewFragment) Fragment.instantiate(this,
                JHWebViewFragment.class.getName());
        JHWebViewData data = new JHWebViewData();
        data.setUrl(url);
        Log.e("debuglog",url);
        // The page data carries an empty title; the visible heading is the one initView gives
        // tbDetail.
        data.setTitle("");
        bundle.putSerializable(JHWebviewConstants.PASSDATA, data);
        jhWebViewFragment.setArguments(bundle);
        jhWebViewFragment.hideTitle(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in fl_web, such as one restored after the activity
        // is recreated, before adding this one.
        transaction.replace(R.id.fl_web, jhWebViewFragment);
        transaction.show(jhWebViewFragment);
        // Does not throw if state has already been saved; in that case the replace can be lost.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        tbDetail = findViewById(R.id.tb_reform_detail);
        wbDetail = findViewById(R.id.wb_reform_detail);
        flWeb = findViewById(R.id.fl_web);
        tbDetail.setTitleText(title);
        tbDetail.setTitleBackgroundColor(R.color.self_inspect_FCFCFC);
        tbDetail.setTitleTextColor(R.color.color_333333);
        tbDetail.setLeftImg(R.drawable.ic_reform_return);
        tbDetail.setRightText("整改记录", R.color.self_inspect_5E637B, true);
        // Only the left control sets RESULT_OK. A system back press goes through onKeyDown to the
        // default handling, which leaves the result as RESULT_CANCELED.
        tbDetail.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                    setResult(RESULT_OK);
                    finish();

            }

            @Override
            public void onRightClick() {
            // taskId is passed on, and ReformHistoryActivity reads it under the key taskDetailId.
            ReformHistoryActivity.startActivity(ReformDetailActivity.this,taskId,storeName);
            }

            @Override
            public void onCenterClick() {

            }
        });
        applySkin();
    }

    /**
     * The null check covers calls that come before initView has assigned tbDetail.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        if(tbDetail!=null){
            tbDetail.refrushSkinView(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
