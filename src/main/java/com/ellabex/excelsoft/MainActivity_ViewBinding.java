/*
 * ButterKnife view binder for MainActivity: it looks up the list and banner container and routes
 * setting and mydoc taps to MainActivity.onClick. The header shortcuts are not wired here.
 */
package com.ellabex.excelsoft;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // The description string names the field in the error ButterKnife raises when a required
        // view is missing from the layout.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so one quick double tap opens a screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mydoc, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The early return makes a second unbind a no-op; the first clears both view fields and
        // the target reference.
        if (target == null) {
            return;
        }
        target.list = null;
        target.bannerView = null;
        target = null;
    }
}
