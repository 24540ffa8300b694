/*
 * Startup gate that routes the user through the policy dialog before LauncherActivity: agreeing
 * opens LauncherActivity and closes this screen, while refusing only closes it.
 */
package com.ellabex.excelsoft.activty;

import android.content.Intent;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.view.PolicyDialogHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean showed = PolicyDialogHelper.showPolicyDialog(this,
                new PolicyDialogHelper.PolicyCallback() {
                    @Override
                    public void onAgree() {
                        startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                        finish();
                    }

                    @Override
                    public void onRefuse() {
                        finish();
                    }
                });
        // showPolicyDialog returns false when it shows no dialog; neither callback then runs, so
        // the launch and the finish must happen here.
        if (!showed) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
