/*
 * Base fragment that inflates the subclass layout, binds ButterKnife to it and calls initView each
 * time its view is built. It runs lazyInit once per fragment instance, on the first onViewCreated.
 * Like the base activity, it keeps one loading dialog and one tip dialog, and it registers with
 * EventBus only when asked. It routes request code 1025 to onSystemPermissionBack and unregisters
 * and cancels its dialogs in onDestroy.
 */
package com.ellabex.excelsoft.base2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment extends QMUIFragment {
    /**
     * This is an instance field, so it stays false when the view is rebuilt and resets only for a
     * new fragment instance.
     */
    private boolean firstLoad = true;
    protected FragmentActivity activity;

    //懒加载初始化
    protected void lazyInit() {

    }


    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected View onCreateView() {
        this.activity = getActivity();
        getContext();
        // The layout is inflated without a parent and is not attached here. The returned root goes
        // back to the fragment base class.
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);
        ButterKnife.bind(this, root);
        // initView runs on every view creation, while lazyInit runs only on the first call to onViewCreated.
        this.initView();
        return root;
    }


    protected void initView() {
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // lazyInit runs after super.onViewCreated and after initView, so bound views are available
        // to it.
        if (firstLoad) {
            lazyInit();
            firstLoad = false;
        }
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutResId();

    /**
     * 事件注册
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示Loading
     */
    protected void showLoading(String title) {
        // The previous loading dialog is dismissed before the new one shows.
        dismissLoadingDialog();
        // Dialogs are built on getActivity(), which is null when the fragment is detached, so call
        // these only while it is attached.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(title);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 关闭Loading
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 警告Tip
     */
    protected void showWarningTip(View view, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(title);
        // Showing a new tip closes any current one. The one-second timer then closes whichever tip
        // is current when it fires.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This mirrors the activity: any result for request 1025 triggers the callback, whatever
        // the result code.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    /**
     * 错误Tip
     */
    protected void showErrorTip(View view, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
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
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        // The fragment is unregistered before super.onDestroy. Both dialogs are then cancelled and
        // nulled, so no reference outlives the fragment.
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
