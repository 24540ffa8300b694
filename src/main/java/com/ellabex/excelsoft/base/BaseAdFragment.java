/*
 * Fragment counterpart of BaseAdActivity's event handling that shares its static
 * pendingAdActivity. It offers the same onAdPassed and onAdSkipped hooks but no methods that start
 * ads.
 */
package com.ellabex.excelsoft.base;

import android.os.Bundle;

import com.ellabex.excelsoft.base2.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {

    protected boolean adPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    protected void onAdPassed() {
    }

    protected void onAdSkipped() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Unlike the Activity version, passing here leaves lastAdTimeMillis unchanged, so the
        // shared cooldown is not restarted.
        if (getClass().getName().equals(BaseAdActivity.pendingAdActivity)) {
            BaseAdActivity.pendingAdActivity = null;
            onAdPassed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adPending) {
            adPending = false;
            onAdSkipped();
        }
    }
}
