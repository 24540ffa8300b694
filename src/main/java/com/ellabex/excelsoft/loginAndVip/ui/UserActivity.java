/*
 * Shows the signed-in user's account and membership details and handles the account actions on
 * this screen. initView sets up the top bar and fills both sections from UserManager's current
 * user. btnClick routes the four bound buttons to the membership screen, the password screen,
 * logout, or a confirmation dialog. Returning from the membership screen with request code 100 and
 * RESULT_OK redraws only the membership section. Account deletion goes through the dialog first,
 * then a form POST whose reply decides whether the user is logged out and the screen closed.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.account.VipLevelUtil;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.model.ApiModel;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class UserActivity extends BaseActivity {

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.nick)
    TextView nick;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.vipState)
    TextView vipState;

    @BindView(R.id.vipType)
    TextView vipType;

    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;

    /**
     * Visible only for non-members, so the entry to the membership screen is offered only to them.
     */
    @BindView(R.id.continueVip)
    TextView continueVip;

    /**
     * Visible only for accounts whose loginType is "1"; hidden for every other login type.
     */
    @BindView(R.id.changePassword)
    View changePassword;

    /**
     * Row holding the remaining-days value; hidden for a limited membership that reports no day
     * count.
     */
    @BindView(R.id.limitDayLayout)
    View limitDayLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_userinfoactivity;
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both refreshes read UserManager at call time, so the screen reflects whichever user is
        // current when the view is built.
        updateUserInfo();
        updateVipInfo();
    }


    @OnClick({R.id.continueVip, R.id.changePassword, R.id.loginOut, R.id.delAccount})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.continueVip:
                // Request code 100 is the one onActivityResult checks before refreshing the
                // membership section.
                startActivityForResult(new Intent(UserActivity.this, VipActivity.class), 100);
                break;
            case R.id.changePassword:
                startActivity(new Intent(UserActivity.this, ChangePasswordActivity.class));
                break;

            case R.id.loginOut:
                // Logout is local and does not wait for any server reply; the screen closes right
                // away.
                UserManager.getInstance().logout();
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.delAccount:
                showDeleteAccountDialog();
                break;
        }
    }

    /**
     * Picks one of two layouts from UserManager.isVip(). Members see their level name and a
     * duration, and the renew entry is hidden. Non-members see the plain-user label and 0 days,
     * with the renew entry shown. For a member with vipType "0" the duration reads as long-term.
     * Any other type shows getVipAvailableDays(), or hides the whole days row when that value is
     * null or empty.
     */
    private void updateVipInfo() {
        User currentUser = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isVip()) {
            continueVip.setVisibility(View.GONE);
            vipState.setText("已开通会员");
            vipType.setText(VipLevelUtil.vipLevelName(currentUser.getVipType()));
            // Comparing from the literal keeps a null vipType from throwing; null falls through to
            // the limited-membership branch.
            if ("0".equals(currentUser.getVipType())) {
                vipAvailableDays.setText("长期");
            } else {
                if (TextUtils.isEmpty(currentUser.getVipAvailableDays())) {
                    limitDayLayout.setVisibility(View.GONE);
                } else {
                    limitDayLayout.setVisibility(View.VISIBLE);
                    vipAvailableDays.setText(currentUser.getVipAvailableDays());
                }
            }
        } else {
            continueVip.setVisibility(View.VISIBLE);
            vipState.setText("未开通会员");
            vipType.setText("普通用户");
            vipAvailableDays.setText("0");
        }
    }

    /**
     * Username accounts (loginType "1") show the username in both fields and may change their
     * password. Every other login type shows the nickname in both fields and hides the password
     * entry.
     */
    private void updateUserInfo() {
        User currentUser = UserManager.getInstance().getCurrentUser();
        if ("1".equals(currentUser.getLoginType())) {
            username.setText(currentUser.getUsername());
            nick.setText(currentUser.getUsername());
            changePassword.setVisibility(View.VISIBLE);
        } else {
            username.setText(currentUser.getNickName());
            nick.setText(currentUser.getNickName());
            changePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh the VIP state after returning from the VIP screen
        if (resultCode == Activity.RESULT_OK) {
            // Matches the code used when launching VipActivity; other request codes, or a result
            // other than OK, leave the screen unchanged.
            if (requestCode == 100) {
                updateVipInfo();
            }
        }
    }

    /**
     * Builds a two-action confirmation dialog. The cancel action only closes it; the second action
     * closes it and then starts deleteAccount, so the request runs only after an explicit
     * confirmation.
     */
    private void showDeleteAccountDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("注销", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteAccount();
            }
        });
        builder.show();
    }

    /**
     * Sends the current user's username and password plus an app id as a form POST to
     * api/delAccount. The loading dialog stays up until either onNext or onError runs.
     */
    private void deleteAccount() {
        showLoading("");
        RxHttpFormParam request = RxHttp.postForm("api/delAccount");
        request.add("username", UserManager.getInstance().getCurrentUser().getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", UserManager.getInstance().getCurrentUser().getPassword());
        // RxLife.toMain delivers callbacks on the main thread and ties the subscription to this
        // activity's lifecycle, so the UI calls below run on the UI thread.
        request.asClass(ApiModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<ApiModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ApiModel response) {
                        dismissLoadingDialog();
                        // Only code 200 counts as success. Any other code, like a transport error
                        // in onError, shows the same failure toast and keeps the user logged in.
                        if (response.getCode() == 200) {
                            UserManager.getInstance().logout();
                            Toast.makeText(UserActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
