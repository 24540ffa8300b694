/*
 * Settings screen that shows the signed-in user's name and routes taps on its rows to other
 * screens. The name is refreshed in onResume through updateUsername, so it changes after returning
 * from login or the user screen. onClick either builds an Intent and starts it at the end, or
 * starts a screen through that screen's static start method and skips the final step.
 */
package com.ellabex.excelsoft.activty;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.ui.LoginActivity;
import com.ellabex.excelsoft.loginAndVip.ui.UserActivity;
import com.ellabex.excelsoft.loginAndVip.ui.VipActivity;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.nick)
    TextView username;

    private void updateUsername() {
        if (UserManager.getInstance().isLoggedIn()) {
            // Login type "2" shows the nickname, any other type shows the username, and signed-out
            // users see the sign-in prompt text.
            if ("2".equals(UserManager.getInstance().getCurrentUser().getLoginType())) {
                username.setText(UserManager.getInstance().getCurrentUser().getNickName());
            } else {
                username.setText(UserManager.getInstance().getCurrentUser().getUsername());
            }
        } else {
            username.setText("登录注册");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("设置");
        // The first child of the title container is cast to QMUIQQFaceView to turn the title
        // white. This relies on setTitle having already created that view.
        QMUIQQFaceView titleView = (QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0);
        titleView.setTextColor(getResources().getColor(R.color.white));
        // The back icon is the left image button (its view id is named topbar_right_btn) and closes the screen.
        topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // Stays null for rows that start their screen directly, so the final check starts nothing
        // extra. An unhandled id also leaves it null.
        Intent intent = null;
        switch (view.getId()) {
            // The video collection screen is started directly, and the switch breaks with intent
            // still null.
            case R.id.videoCollect:
                VideoListActivity.start(this);
                break;
            case R.id.mobanCollect:
                intent = new Intent(this, DownloadActivity.class);
                break;
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(this, FeedBackActivity.class);
                break;
            case R.id.privacy:
                PrivacyActivity.start(this, 0);
                return;
            case R.id.userrule:
                PrivacyActivity.start(this, 1);
                return;
            // The login row and the user-center row share one branch: signed-in users go to the
            // user screen, others to the login screen.
            case R.id.loginLayout:
            case R.id.usercenter:
                if (UserManager.getInstance().isLoggedIn()) {
                    intent = new Intent(this, UserActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            // Signed-out users are sent to login through LoginActivity.start with true, instead of
            // to the VIP screen.
            case R.id.vip:
                if (UserManager.getInstance().isLoggedIn()) {
                    intent = new Intent(this, VipActivity.class);
                } else {
                    LoginActivity.start(this, true);
                    return;
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUsername();
    }
}
