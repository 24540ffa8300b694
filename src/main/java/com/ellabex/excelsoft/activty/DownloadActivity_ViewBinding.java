/*
 * ButterKnife binder for DownloadActivity that assigns the title bar, the list and the banner
 * container from the layout, and releases them in unbind.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DownloadActivity_ViewBinding implements Unbinder {
    private DownloadActivity target;

    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup throw an error naming the quoted
        // field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Repeated unbind calls return early; the first nulls the three view fields and drops the
        // target.
        if (target == null) {
            return;
        }
        target.topBar = null;
        target.list = null;
        target.bannerView = null;
        target = null;
    }
}
