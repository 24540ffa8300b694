/*
 * ButterKnife binder for AboutActivity that assigns its four views from the layout and clears them
 * again on unbind. No click handlers are bound here; the back button is wired in initView.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
        // another type, so a layout edit must keep these four ids.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The early return makes repeated unbind calls harmless; the first one nulls every bound
        // field and the target.
        if (target == null) {
            return;
        }
        target.topBar = null;
        target.tvVersion = null;
        target.tvKefu = null;
        target.tvDesc = null;
        target = null;
    }
}
