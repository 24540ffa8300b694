/*
 * Binds the activity's fields to views found by id in the source view and routes clicks to
 * viewClick. The constructor looks up each required view and casts it to the field's type. The
 * three tier cards, submit and readRule each get a DebouncingOnClickListener that forwards to
 * target.viewClick, which tells them apart by id. unbind clears every field and the stored target,
 * so the activity stops holding the views.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the activity's fields; it is set to null after the first
     * unbind.
     */
    private VipActivity target;

    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar,"field 'topBar'", QMUITopBarLayout.class);
        View view;
        // The card is looked up once and used for both the field and the click listener, so the
        // message names both.
        view = Utils.findRequiredView(source, R.id.vip1,"field 'vip1' and method 'viewClick'");
        target.vip1 = Utils.castView(view, R.id.vip1,"field 'vip1'", RelativeLayout.class);
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not run viewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1,"field 'name1'", TextView.class);
        target.price1 = Utils.findRequiredViewAsType(source, R.id.price1,"field 'price1'", TextView.class);
        target.originalPrice1 = Utils.findRequiredViewAsType(source, R.id.originalPrice1, "field 'originalPrice1'",TextView.class);
        view = Utils.findRequiredView(source, R.id.vip2,"field 'vip2' and method 'viewClick'");
        target.vip2 = Utils.castView(view, R.id.vip2,"field 'vip2'",RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2,"field 'name2'",TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2,"field 'price2'",TextView.class);
        target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'",TextView.class);
        view = Utils.findRequiredView(source, R.id.vip3,"field 'vip3' and method 'viewClick'");
        target.vip3 = Utils.castView(view, R.id.vip3,"field 'vip3'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3,"field 'name3'",TextView.class);
        target.price3 = Utils.findRequiredViewAsType(source, R.id.price3,"field 'price3'", TextView.class);
        target.originalPrice3 = Utils.findRequiredViewAsType(source, R.id.originalPrice3, "field 'originalPrice3'",TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice,"field 'payPrice'",TextView.class);
        target.vipDes = Utils.findRequiredViewAsType(source, R.id.vipDes,"field 'vipDes'", TextView.class);
        // Submit and readRule are only click targets, not fields, so no cast is made.
        view= Utils.findRequiredView(source, R.id.submit,"method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view= Utils.findRequiredView(source, R.id.readRule,"method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call returns here because target was cleared the first time.
        if (target == null) {
            return;
        }
        // Nulling each field releases the view references held by the activity.
        target.topBar = null;
        target.vip1 = null;
        target.name1 = null;
        target.price1 = null;
        target.originalPrice1 = null;
        target.vip2 = null;
        target.name2 = null;
        target.price2 = null;
        target.originalPrice2 = null;
        target.vip3 = null;
        target.name3 = null;
        target.price3 = null;
        target.originalPrice3 = null;
        target.payPrice = null;
        target.vipDes = null;
        target = null;
    }
}
