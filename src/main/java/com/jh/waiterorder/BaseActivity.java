/*
 * Builds and connects the MVP parts in onCreate: the presenter comes first, then the model and the
 * view go to its attach. onDestroy closes any progress dialog before detaching, so subclasses see
 * a detached presenter only after the UI has been dismissed.
 */
package com.jh.waiterorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.jh.base.BasePresenter;
import com.jh.base.IView;

/**
 * 点餐页面的基类：在 onCreate 中创建 model、presenter、view 并关联，onDestroy 时解除关联
 */
public abstract class BaseActivity<M, V extends IView, P extends BasePresenter<M, V>> extends Activity {
    protected P presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Java evaluates arguments left to right, so createModel runs before createView, and both
        // run after presenter is set.
        presenter.attach(createModel(), createView());
    }

    public abstract M createModel();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initView();

    public abstract void handleView();

    public void showProgress() {
        // Built once and reused by every later call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Not shown while the activity is finishing.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call before showProgress, because a null dialog is skipped.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        presenter.detach();
        super.onDestroy();
    }
}
