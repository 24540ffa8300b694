/*
 * Shows the About screen with a title bar whose back button finishes the activity, a fixed version
 * label, the support QQ number and a fixed service-hours notice.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.KefuQqLoader;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;

    @Override
    protected int getLayoutResId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView()
    {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(view ->{
            onBackClicked(view);
        });
        // The version text is a fixed string and is not read from the installed package.
        tvVersion.setText("V1.2");
        // Reads KefuQqLoader.kefuQq once, when the view is set up; a later change does not update
        // the label, and a null value is formatted as the text null.
        tvKefu.setText(String.format("客服QQ：%s",KefuQqLoader.kefuQq));
        tvDesc.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }
    private void onBackClicked(View view) {
        finish();
    }
}
