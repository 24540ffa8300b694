/*
 * ButterKnife binder for FeedBackActivity that assigns the title bar and routes taps on the submit
 * view to FeedBackActivity.onClick through a debouncing listener.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The submit lookup throws, naming onClick, if the layout has no view with that id.
        View view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        // The debounce makes a fast double tap on submit reach onClick only once, so finish is not
        // called twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The early return makes repeated unbind calls harmless; only topBar is a bound field, so
        // it alone is cleared.
        if (target == null) {
            return;
        }
        target.topBar = null;
        target = null;
    }
}
