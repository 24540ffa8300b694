/*
 * Feedback screen whose back button finishes the activity, and whose submit tap, bound in
 * FeedBackActivity_ViewBinding, only shows a thank-you toast and closes the screen.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // Shows the toast and finishes without reading any input, so nothing entered on the screen
        // is kept or sent.
        Toast.makeText(this,"谢谢您的反馈",Toast.LENGTH_SHORT).show();
        finish();
    }
}
