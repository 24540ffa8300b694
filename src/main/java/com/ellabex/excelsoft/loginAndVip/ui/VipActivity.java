/*
 * Shows three membership tiers, fetches their names and prices from the server, lets the user pick
 * one and pays for it through WeChat Pay, then records the membership on the server. initView
 * selects the permanent tier by default and calls loadVipPrices, which fills goodsList; only when
 * the list holds exactly three entries does bindVipPrices write them into the cards. Submitting
 * turns the chosen price into a payment order, and a successful payment calls updateVipOnServer.
 * That method retries on failure using the shared retryCount and always ends in onVipOpenSuccess.
 * The selectedVip label is the shared key tying the card, the price lookup and the tier code
 * together.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.account.VipLevelUtil;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.base.AdConfig;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.model.ApiModel;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.ellabex.excelsoft.loginAndVip.model.VipConfigModel;
import com.ellabex.excelsoft.loginAndVip.model.VipGoodsModel;
import com.ellabex.excelsoft.loginAndVip.wechatpay.OnRequestListener;
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatModel;
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatPayTools;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.vip1)
    RelativeLayout vip1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.originalPrice1)
    TextView originalPrice1;

    @BindView(R.id.vip2)
    RelativeLayout vip2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;

    @BindView(R.id.vip3)
    RelativeLayout vip3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.originalPrice3)
    TextView originalPrice3;

    @BindView(R.id.payPrice)
    TextView payPrice;

    @BindView(R.id.vipDes)
    TextView vipDes;

    /**
     * Holds one of the three tier labels used by the cards. It must equal a server product name
     * for getSelectedPrice to find a price, and it is also passed to VipLevelUtil.vipLevelCode
     * when the tier is recorded.
     */
    String selectedVip;

    /**
     * Accumulates the tier goods returned by loadVipPrices; getSelectedPrice and bindVipPrices
     * both search it by product name.
     */
    private ArrayList<VipGoodsModel> goodsList = new ArrayList<>();
    /**
     * Remaining retries for updateVipOnServer. startWechatPay resets it to 3 before each payment,
     * so one purchase makes at most four update attempts.
     */
    int retryCount = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_vipactivity;
    }

    @Override
    protected void initView() {
        topBar.setTitle("会员中心");
        vipDes.setText(getString(R.string.app_name) + "会员");
        ((QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
        topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button buyRuleBtn = topBar.addRightTextButton("购买须知", R.id.topbar_right_btn);
        buyRuleBtn.setTextColor(Color.parseColor("#FF8D1D"));
        buyRuleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.start(VipActivity.this, 2);
            }
        });

        // The default selection is the permanent tier, matching the first card, so the pay label
        // in bindVipPrices and the price lookup start on that tier before any click.
        selectedVip = "永久会员";
        vip1.setSelected(true);
        // Strikes through the original prices so they read as crossed-out list prices beside the
        // current price.
        originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        loadVipPrices();
    }

    /**
     * 加载会员价格数据
     */
    private void loadVipPrices() {
        showLoading("请稍后...");
        // RxLife delivers the response on the main thread, tied to this activity's lifecycle, so
        // the callbacks below may touch views directly.
        ObservableLife<VipConfigModel> life = RxHttp.postForm("api/queryVipPriceByKey")
                .add("key", "YOUR_WECHAT_APP_ID")
                .asClass(VipConfigModel.class)
                .to(RxLife.toMain(VipActivity.this));
        life.subscribe(new DisposableObserver<VipConfigModel>() {
            @Override
            public void onNext(VipConfigModel model) {
                // A non-200 code only closes the loading dialog: no prices are bound and goodsList
                // is unchanged, so a later submit finds no price and shows the load-failure tip.
                if (model.getCode() == 200) {
                    List<VipGoodsModel> dataList = model.getObj();
                    if (!dataList.isEmpty()) {
                        goodsList.addAll(dataList);
                        // Prices are bound only when the accumulated list holds exactly three
                        // entries, one per card; any other count, such as two, shows the
                        // exit-or-retry dialog instead.
                        if (goodsList.size() == 3) {
                            bindVipPrices();
                        } else {
                            showLoadFailDialog();
                        }
                    } else {
                        showLoadFailDialog();
                    }
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors close the loading dialog and offer the same
                // exit-or-retry choice.
                dismissLoadingDialog();
                showLoadFailDialog();
            }
        });
    }

    /**
     * 微信支付成功后,通过服务器更新用户数据
     *
     * @param orderNo 订单号
     */

    final void updateVipOnServer(final String orderNo) {
        // Sends the stored username and password with the tier code and order number so the server
        // can mark the account as a member.
        ObservableLife<ApiModel> life = RxHttp.postForm("api/updateVip")
                .add("appid", "YOUR_APP_ID")
                .add("username", UserManager.getInstance().getCurrentUser().getUsername())
                .add("psw", UserManager.getInstance().getCurrentUser().getPassword())
                .add("vipType", VipLevelUtil.vipLevelCode(selectedVip))
                .add("orderNo", orderNo)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(VipActivity.this));
        life.subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onNext(ApiModel model) {
                dismissLoadingDialog();
                User user;
                // On success the server's user object is kept, with the locally stored password
                // copied onto it before saving.
                if (model.getCode() == 200) {
                    user = model.getObj();
                    user.setPassword(UserManager.getInstance().getCurrentUser().getPassword());
                } else {
                    // Each failure waits one second, posted on the top bar, and then calls this
                    // method again with the same order number. The return skips onVipOpenSuccess
                    // while a retry is pending.
                    if (retryCount > 0) {
                        retryCount--;
                        topBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateVipOnServer(orderNo);
                            }
                        }, 1000);
                        return;
                    } else {
                        // Once retries run out, the member flags are set on the local user and the
                        // open-failed flag records that the server never confirmed it. The user is
                        // still saved and the page still closes.
                        dismissLoadingDialog();
                        user = UserManager.getInstance().getCurrentUser();
                        user.setIsVip(1);
                        user.setVipType(VipLevelUtil.vipLevelCode(selectedVip));
                        user.setOrderNo(orderNo);
                        //开通会员失败
                        user.setOpenVipFaild(true);
                    }
                }
                onVipOpenSuccess(user);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // Errors follow the same rule as a non-200 code. For example, with retryCount at
                // 3, three further attempts run a second apart before falling back to the local
                // user.
                if (retryCount > 0) {
                    retryCount--;
                    topBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateVipOnServer(orderNo);
                        }
                    }, 1000);
                } else {
                    dismissLoadingDialog();
                    User user = UserManager.getInstance().getCurrentUser();
                    user.setIsVip(1);
                    user.setVipType(VipLevelUtil.vipLevelCode(selectedVip));
                    user.setOrderNo(orderNo);
                    //开通会员失败
                    user.setOpenVipFaild(true);
                    onVipOpenSuccess(user);
                }
            }
        });

    }

    /**
     * 会员开通成功,保存用户信息并关闭页面
     *
     * @param user 更新后的用户信息
     */
    final void onVipOpenSuccess(User user) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        // Runs for both confirmed and unconfirmed updates. It persists the user, turns off the
        // static ad flag for the whole app and returns RESULT_OK to the caller.
        UserManager.getInstance().saveUser(user);
        AdConfig.adEnabled = false;
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 显示加载失败提示框
     */
    private void showLoadFailDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(VipActivity.this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        // The dialog cannot be dismissed with back or an outside touch, so the user must either
        // leave the page or reload the prices.
        builder.setCancelable(false);
        builder.addAction("退出", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                finish();
            }
        });
        builder.addAction(0, "重试", 0,
                new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Retry runs the whole price request again, which shows the loading dialog
                        // anew.
                        loadVipPrices();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 开始微信支付
     */
    private void startWechatPay(int payPrice) {
        // payPrice arrives already multiplied by 100 in viewClick and is sent as a decimal string;
        // for example, 3000 becomes "3000".
        String orderNo = createOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            Toast.makeText(VipActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatModel wechatModel = null;
        // The order title is the chosen card's displayed name plus the app name. A selectedVip
        // outside the three labels leaves wechatModel null, which closes the page below.
        if (selectedVip.equals("永久会员")) {
            wechatModel = new WechatModel(orderNo, String.valueOf(payPrice), name1.getText().toString() + "-" + getString(R.string.app_name),
                    getAppPackageName(), "https://www.baidu.com/");
        } else if (selectedVip.equals("年度会员")) {
            wechatModel = new WechatModel(orderNo, String.valueOf(payPrice), name2.getText().toString() + "-" + getString(R.string.app_name),
                    getAppPackageName(), "https://www.baidu.com/");
        } else if (selectedVip.equals("月度会员")) {
            wechatModel = new WechatModel(orderNo, String.valueOf(payPrice), name3.getText().toString() + "-" + getString(R.string.app_name),
                    getAppPackageName(), "https://www.baidu.com/");
        }

        if (wechatModel == null) {
            finish();
            Toast.makeText(VipActivity.this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("正在支付，请稍后...");
        // Resets the retry budget so each payment gets three fresh server-update retries.
        retryCount = 3;
        WechatPayTools.wechatPayUnifyOrder(VipActivity.this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", "YOUR_WECHAT_API_KEY",
                wechatModel, new OnRequestListener() {
                    @Override
                    public void onCallback(int code, final String message) {
                        // The result is moved onto the main thread because updateVipOnServer and
                        // the tips touch views. Code 0 means the payment succeeded; any other code
                        // shows the returned message.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    // 微信支付成功
                                    updateVipOnServer(orderNo);
                                } else {
                                    // 微信支付失败
                                    dismissLoadingDialog();
                                    showSuccessTip(topBar, message);
                                }
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.vip1, R.id.vip2, R.id.vip3, R.id.submit, R.id.readRule})
    public void viewClick(View view) {
        // Card clicks set selectedVip and restyle all three cards: orange for the chosen one, and
        // black with a grey original price for the others.
        switch (view.getId()) {
            case R.id.vip1:
                selectedVip = "永久会员";
                // The pay label reuses the card's price text, which already carries the currency
                // sign, for example "¥30".
                payPrice.setText("支付" + price1.getText() + "开通永久会员");
                vip1.setSelected(true);
                vip2.setSelected(false);
                vip3.setSelected(false);
                name1.setTextColor(Color.parseColor("#FA8A1B"));
                price1.setTextColor(Color.parseColor("#FA8A1B"));
                originalPrice1.setTextColor(Color.parseColor("#C0C0C0"));
                name2.setTextColor(getResources().getColor(R.color.black));
                price2.setTextColor(getResources().getColor(R.color.black));
                originalPrice2.setTextColor(Color.parseColor("#9D9D9D"));
                name3.setTextColor(getResources().getColor(R.color.black));
                price3.setTextColor(getResources().getColor(R.color.black));
                originalPrice3.setTextColor(Color.parseColor("#9D9D9D"));
                break;
            case R.id.vip2:
                selectedVip = "年度会员";
                payPrice.setText("支付" + price2.getText() + "开通年度会员");
                vip1.setSelected(false);
                vip2.setSelected(true);
                vip3.setSelected(false);
                name2.setTextColor(Color.parseColor("#FA8A1B"));
                price2.setTextColor(Color.parseColor("#FA8A1B"));
                originalPrice2.setTextColor(Color.parseColor("#C0C0C0"));
                name1.setTextColor(getResources().getColor(R.color.black));
                price1.setTextColor(getResources().getColor(R.color.black));
                originalPrice1.setTextColor(Color.parseColor("#9D9D9D"));
                name3.setTextColor(getResources().getColor(R.color.black));
                price3.setTextColor(getResources().getColor(R.color.black));
                originalPrice3.setTextColor(Color.parseColor("#9D9D9D"));
                break;
            case R.id.vip3:
                selectedVip = "月度会员";
                payPrice.setText("支付" + price3.getText() + "开通月度会员");
                vip1.setSelected(false);
                vip2.setSelected(false);
                vip3.setSelected(true);
                name3.setTextColor(Color.parseColor("#FA8A1B"));
                price3.setTextColor(Color.parseColor("#FA8A1B"));
                originalPrice3.setTextColor(Color.parseColor("#C0C0C0"));
                name1.setTextColor(getResources().getColor(R.color.black));
                price1.setTextColor(getResources().getColor(R.color.black));
                originalPrice1.setTextColor(Color.parseColor("#9D9D9D"));
                name2.setTextColor(getResources().getColor(R.color.black));
                price2.setTextColor(getResources().getColor(R.color.black));
                originalPrice2.setTextColor(Color.parseColor("#9D9D9D"));
                break;
            case R.id.submit:
                // Members cannot buy again; the check reads UserManager's current state.
                if (UserManager.getInstance().isVip()) {
                    showErrorTip(topBar, "您已经是会员了");
                    return;
                }
                // A null price means no entry in goodsList matched the selected tier, which is the
                // case when the prices failed to load.
                String priceTxt = getSelectedPrice();
                if (TextUtils.isEmpty(priceTxt)) {
                    showSuccessTip(topBar, "会员数据加载失败");
                } else {
                    // The price text must be whole-number digits for Integer.parseInt, and the
                    // result is scaled by 100, so "30" is passed as 3000.
                    startWechatPay(Integer.parseInt(priceTxt) * 100);
                }
                break;
            case R.id.readRule:
                PrivacyActivity.start(VipActivity.this, 2);
                break;
        }
    }

    /**
     * Returns the raw price string of the first goods entry whose product name equals selectedVip,
     * or null if none matches or the list is empty.
     */
    private String getSelectedPrice() {
        for (int i = 0; i < goodsList.size(); i++) {
            VipGoodsModel model = goodsList.get(i);
            if (selectedVip.equals(model.getProductName())) {
                return model.getProductPrice();
            }
        }
        return null;
    }

    /**
     * Maps each entry to its card by product name and ignores unknown names. It then refreshes the
     * pay label for the current selection, because that label copies text from the price views.
     */
    private void bindVipPrices() {
        for (int i = 0; i < goodsList.size(); i++) {
            VipGoodsModel model = goodsList.get(i);
            if (model.getProductName().equals("永久会员")) {
                name1.setText(model.getProductName());
                price1.setText("¥" + model.getProductPrice());
                originalPrice1.setText("¥" + model.getProductOriginalPrice());
            } else if (model.getProductName().equals("年度会员")) {
                name2.setText(model.getProductName());
                price2.setText("¥" + model.getProductPrice());
                originalPrice2.setText("¥" + model.getProductOriginalPrice());
            } else if (model.getProductName().equals("月度会员")) {
                name3.setText(model.getProductName());
                price3.setText("¥" + model.getProductPrice());
                originalPrice3.setText("¥" + model.getProductOriginalPrice());
            }
        }
        if (selectedVip.equals("永久会员")) {
            payPrice.setText("支付" + price1.getText() + "开通永久会员");
        } else if (selectedVip.equals("年度会员")) {
            payPrice.setText("支付" + price2.getText() + "开通年度会员");
        } else if (selectedVip.equals("月度会员")) {
            payPrice.setText("支付" + price3.getText() + "开通月度会员");
        }
    }

    /**
     * Builds an order number from the current timestamp (milliseconds),
     * a four-digit random number and the channel name
     */
    private String createOrderNo() {
        // Math.random() gives a value in [0,1), so the factor lies in [1,10) and the cast yields
        // 1000 to 9999. For example, 0.5 gives 5.5 * 1000 = 5500.
        int pay = (int) ((Math.random() * 9 + 1) * 1000);
        // Joins the milliseconds, the random part and the channel string with underscores, for
        // example millis_5500_channel.
        return System.currentTimeMillis() + "_" + pay + "_" + getString(R.string.channel);
    }

    /**
     * Gets the package name of the application
     *
     * @return package name of the application
     */
    private String getAppPackageName() {
        try {
            // Returns the package name read back from PackageManager. Any exception is logged and
            // null is returned, and that value goes into the WechatModel.
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
