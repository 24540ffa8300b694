package com.ellabex.excelsoft.base2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.j_2;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.c {
    private boolean firstLoad = true;
    protected FragmentActivity activity;

    //懒加载初始化
    protected void lazyInit() {

    }


    private j_2 tipDialog;
    private j_2 loadingDialog;

    @Override
    protected View N() {
        // The root is inflated with a null parent, so its layout params are not taken from the
        // container.
        this.activity = getActivity();
        getContext();
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);
        ButterKnife.b(this, root);
        // initView runs on every view creation, while lazyInit runs only on the first call to Y.
        this.initView();
        return root;
    }


    protected void initView() {
    }

    @Override
    protected void Y(View view) {
        super.Y(view);
        // The firstLoad flag makes sure lazyInit runs only once for each fragment instance, even
        // when the view is rebuilt.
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
        if (!org.greenrobot.eventbus.c.c().j(this)) {
            org.greenrobot.eventbus.c.c().p(this);
        }
    }

    /**
     * 显示Loading
     */
    protected void showLoading(String title) {
        // The previous loading dialog is dropped without being dismissed, so dismiss each one
        // before showing another.
        loadingDialog = null;
        j_2.a builder = new j_2.a(getActivity());
        builder.f(1);
        builder.g(title);
        loadingDialog = builder.a();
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
        j_2.a builder = new j_2.a(getActivity());
        builder.f(4);
        builder.g(title);
        tipDialog = builder.a();
        tipDialog.show();
        // The tip is dismissed one second later through the view's message queue.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1025 marks a return from the system permission screen.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    /**
     * 错误Tip
     */
    protected void showErrorTip(View view, String title) {
        j_2.a builder = new j_2.a(getActivity());
        builder.f(3);
        builder.g(title);
        tipDialog = builder.a();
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
        // Unregister only when registered, because EventBus fails when it unregisters a subscriber
        // that was never registered.
        if (org.greenrobot.eventbus.c.c().j(this)) {
            org.greenrobot.eventbus.c.c().r(this);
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
