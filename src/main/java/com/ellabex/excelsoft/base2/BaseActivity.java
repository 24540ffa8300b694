/*
 * Base activity whose onCreate runs a fixed sequence: status bar mode, self references, enter
 * animation, preInit, the subclass layout, ButterKnife binding and initView. It keeps at most one
 * loading dialog and one tip dialog per activity, replacing each when a new one is shown.
 * Subscribers register with EventBus on request and are unregistered in onDestroy. A result for
 * request code 1025 is routed to onSystemPermissionBack.
 */
package com.ellabex.excelsoft.base2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends QMUIActivity {
    /**
     * Points to this activity, and so does activity. Both are set in onCreate before preInit runs,
     * so subclasses can use them from preInit onward.
     */
    protected Context context;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // By default isStatusBarDark returns true, which puts the status bar in light mode.
        // Subclasses that override it to return false get dark mode.
        if (isStatusBarDark()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        this.context = this;
        this.activity = this;

        // The push-left enter animation pairs with the back animation applied in finish.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // preInit runs before the layout is set, so ButterKnife-bound views are still null there.
        // initView runs after binding, so those fields are usable in it.
        preInit();
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initView();
    }


    protected boolean isStatusBarDark() {
        return true;
    }

    protected void preInit() {


    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. Any result for request 1025 triggers the callback.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * 事件注册
     */
    protected void registerEventBus() {
        // The guard makes repeated calls harmless, since EventBus throws when a subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示Loading
     */
    protected void showLoading(String title) {
        // The earlier loading dialog is dismissed first, so a second call leaves only the new one
        // showing.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(title);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 关闭Loading
     */
    protected void dismissLoadingDialog() {
        // The dialog reference is kept after dismissal, so onDestroy can still cancel it and drop
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 成功Tip
     */
    protected void showSuccessTip(View view, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(title);
        // All tips share one tipDialog field, so showing a tip closes any tip still on screen.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // The delayed close acts on whatever tip is current one second later. A tip shown within
        // that second can be closed by the earlier tip's timer.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 错误Tip
     */
    protected void showErrorTip(View view, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(title);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }


    /**
     * 警告Tip
     */
    protected void showWarningTip(View view, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(title);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 关闭Tip
     */
    private void dismissTipDialog() {
        // Checking isShowing avoids dismissing a tip that has already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so no event is delivered during teardown.
        // The dialogs are cancelled and nulled afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
