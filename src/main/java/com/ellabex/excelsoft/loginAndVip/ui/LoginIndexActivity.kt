/*
 * Runs the login screen, which offers Huawei ID, WeChat and one-click mobile number login, plus a
 * separate other-login screen. Each provider path gets an identity (a Huawei open ID, a WeChat
 * open ID and nickname, or a phone number confirmed by the check endpoint) and passes it to
 * registerUser with a login type string. registerUser falls back to loginWithUsername when the
 * server answers code 1. The one-click path depends on oneClickState, which the prefetch observer
 * sets and resetLoginState clears. The Huawei, WeChat and mobile buttons first require the policy
 * checkbox to be selected, and a successful server login saves the user, may open the VIP screen
 * and finishes.
 */
package com.ellabex.excelsoft.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ellabex.excelsoft.App
import com.ellabex.excelsoft.R
import com.ellabex.excelsoft.activty.PrivacyActivity
import com.ellabex.excelsoft.base2.BaseActivity
import com.ellabex.excelsoft.util.CryptoUtils
import com.ellabex.excelsoft.util.HuaweiErrorMessages
import com.ellabex.excelsoft.util.MobileLogin
import com.ellabex.excelsoft.account.UserManager
import com.ellabex.excelsoft.account.WechatLogin
import com.ellabex.excelsoft.loginAndVip.model.ApiModel
import com.ellabex.excelsoft.loginAndVip.model.MobileLoginCheckModel
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatLoginModel
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatUserInfo
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.sdk.base.module.manager.SDKManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity
import java.util.UUID

class LoginIndexActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?, isBuy: Boolean) {
            // With a null context nothing starts; isBuy travels as an intent extra that initView
            // reads back.
            context?.startActivity<LoginIndexActivity>("isBuy" to isBuy)
        }
    }

    /**
     * True when the screen was opened from a purchase flow; after login it decides whether
     * VipActivity opens for a user whose isVip is 0.
     */
    private var isBuy = false
    /**
     * Launcher for LoginCodeActivity; only a RESULT_OK from it also closes this screen.
     */
    private lateinit var mOtherLogin: ActivityResultLauncher<Intent>
    private lateinit var mHuaweiLogin: ActivityResultLauncher<Intent>
    /**
     * One-click prefetch status: 0 while pending or after a reset, 1 when the prefetch succeeded,
     * 2 when it failed; loginIndexBtnClick picks the mobile button's action from it.
     */
    private var oneClickState = 0

    override fun getLayoutResId() = R.layout.login_activity_login_index

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(0)
        isBuy = intent.getBooleanExtra("isBuy", false)

        // The button is shown only for the huawei channel build and when g.h.a.p.d.g() returns
        // true.
        findViewById<HuaweiIdAuthButton>(R.id.login_huawei).visibility =
            if (getString(R.string.channel) == "huawei" && g.h.a.p.d.g()) View.VISIBLE else View.GONE

        // registerForActivityResult must be called before the activity is started, so both
        // launchers are registered here; this one receives the interactive sign-in started by
        // loginWithHuaweiId.
        mHuaweiLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null) return@registerForActivityResult
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(result.data)
            if (authAccountTask.isSuccessful) {
                loginWithHuaweiAccount(authAccountTask.result)
            } else {
                val exception = authAccountTask.exception as ApiException
                // HuaweiErrorMessages turns the status code into readable text, which is appended
                // to the failure tip.
                val errorCode = exception.statusCode
                showWarningTip(
                    findViewById<QMUITopBarLayout>(R.id.topBar),
                    "华为账号登录失败\n${HuaweiErrorMessages.getMessage(errorCode)}"
                )
            }
        }

        // When the WeChat app id is empty the WeChat entry is hidden; otherwise that id is
        // registered with the WeChat API.
        if ("YOUR_WECHAT_APP_ID".isEmpty()) {
            findViewById<LinearLayout>(R.id.login_wechat).visibility = View.GONE
        } else {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                .registerApp("YOUR_WECHAT_APP_ID")
        }

        // The observer is attached before prefetch() is called so the result is not missed; a null
        // model leaves oneClickState unchanged.
        MobileLogin.getInstance().prefetchLiveData().observe(this) { model ->
            if (model != null) {
                oneClickState = if (model.isPrefetchResult) 1 else 2
            }
        }
        MobileLogin.getInstance().prefetch()

        // Only RESULT_OK closes this screen, so pressing back in LoginCodeActivity, which yields
        // RESULT_CANCELED, returns here.
        mOtherLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    /** 华为一键登录按钮 */
    private fun loginWithHuaweiId() {
        // Same policy gate as the WeChat and mobile paths: without the ticked checkbox no sign-in
        // is attempted.
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        val authParams =
            AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
        val authService = AccountAuthManager.getService(this, authParams)
        // Silent sign-in is tried first, so an account that is already authorised skips the
        // sign-in UI.
        val silentSignInTask = authService.silentSignIn()
        silentSignInTask.addOnSuccessListener { authAccount ->
            loginWithHuaweiAccount(authAccount)
        }
        // An ApiException from silent sign-in falls back to the full-screen sign-in intent, whose
        // result arrives in mHuaweiLogin; any other error only shows a tip.
        silentSignInTask.addOnFailureListener { e ->
            if (e is ApiException) {
                mHuaweiLogin.launch(authService.signInIntent.apply {
                    putExtra("intent.extra.isfullscreen", true)
                })
            } else {
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "华为账号登录失败")
            }
        }
    }

    /** 华为账号登录 */
    private fun loginWithHuaweiAccount(authAccount: AuthAccount) {
        showLoading("正在登录")
        // The Huawei open ID serves as both username and password, with login type 4.
        registerUser(authAccount.displayName, authAccount.openId, authAccount.openId, "4")
    }

    /** 再次确认手机号码验证成功 */
    private fun verifyOneClickToken(token: String, accessToken: String) {
        // 集成者在这里增加获取网易云盾接口sdk所需要的请求参数
        val map = HashMap<String, String>()
        // The one-click token and access token go to the check endpoint, which confirms the number
        // on the server; on code 200 the returned phone becomes nickname, username and password
        // with login type 5.
        map["token"] = token
        map["accessToken"] = accessToken
        map["secretId"] = "YOUR_YIDUN_SECRET_ID"
        map["businessId"] = "YOUR_YIDUN_BUSINESS_ID"
        // 版本号，当前版本
        map["version"] = "v1"
        // The timestamp is in milliseconds, and the nonce is a UUID with its four hyphens removed,
        // leaving 32 hex characters.
        map["timestamp"] = System.currentTimeMillis().toString()
        // 随机数
        map["nonce"] = UUID.randomUUID().toString().replace("-", "")
        // The signature is computed from the map before it is added, so only entries placed in the
        // map are covered and the signature field itself is not.
        val request = RxHttp.postForm(getString(R.string.oneclick_base_url) + "v1/oneclick/check").addAll(map)
            .add("signature", CryptoUtils.sign("YOUR_YIDUN_SECRET_KEY", map))
        request.asClass(MobileLoginCheckModel::class.java)
            .to(RxLife.toMain(this@LoginIndexActivity))
            .subscribe({
                if (it.code == 200) {
                    val phone = it.data.phone
                    registerUser(phone, phone, phone, "5")
                } else {
                    dismissLoadingDialog()
                    // Resetting restarts the prefetch, so the next tap works on a fresh number.
                    resetLoginState()
                    println("${it.code}, ${it.msg}")
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
                }
            }, {
                dismissLoadingDialog()
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "网络异常，请重试！")
            })
    }

    /**
     * Setting 0 first makes mobile taps show the waiting tip until the new prefetch result reaches
     * the observer in initView and sets 1 or 2.
     */
    private fun resetLoginState() {
        oneClickState = 0
        SDKManager.releaseConnect(App.getContext())
        MobileLogin.getInstance().reset()
        MobileLogin.getInstance().prefetch()
    }

    private fun startQuickLogin() {
        MobileLogin.getInstance()
            .requestToken(object : QuickLoginTokenListener {
                // Only the dialog and a tip are handled here; oneClickState is left as it was.
                override fun onCancelGetToken() {
                    dismissLoadingDialog()
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "取消本机号码一键登录")
                }

                override fun onGetTokenError(ydToken: String, msg: String) {
                    println("MobileLogin: onGetTokenError: $msg")
                    dismissLoadingDialog()
                    MobileLogin.getInstance().finishLoading()
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), msg.ifEmpty { "登陆失败" })
                    resetLoginState()
                }

                // The SDK connection is released before the server check; the loading dialog stays
                // up until verifyOneClickToken or registerUser closes it.
                override fun onGetTokenSuccess(ydToken: String, accessCode: String) {
                    println("MobileLogin: onGetTokenSuccess")
                    MobileLogin.getInstance().finishLoading()
                    SDKManager.releaseConnect(App.getContext())
                    verifyOneClickToken(ydToken, accessCode)
                }
            })
    }

    /** 登录页按钮点击 */
    fun loginIndexBtnClick(view: View) {
        // The clicked view is compared with each view looked up by id, and the first match decides
        // the action.
        when (view) {
            findViewById<HuaweiIdAuthButton>(R.id.login_huawei) -> loginWithHuaweiId()
            findViewById<LinearLayout>(R.id.login_wechat) -> loginWithWechat()
            findViewById<QMUIAlphaTextView>(R.id.login_mobile) -> {
                if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    showWarningTip(
                        findViewById<QMUITopBarLayout>(R.id.topBar),
                        "请阅读并同意隐私政策和用户协议"
                    )
                    return
                }
                // State 0 means the prefetch has not finished, state 1 starts the token request,
                // and state 2 shows the last prefetch message or a default, then resets so a later
                // tap can succeed.
                when (oneClickState) {
                    0 -> {
                        showWarningTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "正在获取本机号码, 请稍后"
                        )
                    }
                    1 -> {
                        showLoading("正在登录")
                        startQuickLogin()
                    }
                    2 -> {
                        showWarningTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            MobileLogin.getInstance().lastResult.msg.ifEmpty {
                                "获取本机号码失败\n请检查移动数据是否开启"
                            }
                        )
                        resetLoginState()
                    }
                }
            }
            findViewById<QMUIAlphaTextView>(R.id.login_other) -> {
                // This path has no policy check and forwards isBuy so the code-login screen can
                // apply the same VIP rule.
                mOtherLogin.launch(Intent(context, LoginCodeActivity::class.java).apply {
                    putExtra("isBuy", isBuy)
                })
            }
            findViewById<TextView>(R.id.login_privacy_policy) -> {
                val v = findViewById<ImageView>(R.id.login_policy_agree)
                // Opening either policy page also ticks the agreement box; PrivacyActivity gets 0
                // for the privacy policy and 1 for the user agreement.
                v.isSelected = true
                v.setImageResource(R.mipmap.login_checkbox_sel)
                PrivacyActivity.start(context, 0)
            }
            findViewById<TextView>(R.id.login_user_agreement) -> {
                val v = findViewById<ImageView>(R.id.login_policy_agree)
                v.isSelected = true
                v.setImageResource(R.mipmap.login_checkbox_sel)
                PrivacyActivity.start(context, 1)
            }
            findViewById<LinearLayout>(R.id.login_policy) -> {
                val v = findViewById<ImageView>(R.id.login_policy_agree)
                // Tapping the policy row toggles the selection, and the checkbox image follows the
                // new state.
                v.isSelected = !v.isSelected
                if (v.isSelected) {
                    v.setImageResource(R.mipmap.login_checkbox_sel)
                } else {
                    v.setImageResource(R.mipmap.login_checkbox_nor)
                }
            }
        }
    }

    /** 微信授权 */
    private fun loginWithWechat() {
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showWarningTip(
                findViewById<QMUITopBarLayout>(R.id.topBar),
                "请阅读并同意隐私政策和用户协议"
            )
            return
        }
        // WechatLogin.init runs before getInstance on every tap, with the same app id used in
        // initView.
        WechatLogin.init(this, "YOUR_WECHAT_APP_ID")
        WechatLogin.getInstance().login(object : WechatLogin.WechatCallback {
            override fun onFailure() {
                showWarningTip(
                    findViewById<QMUITopBarLayout>(R.id.topBar),
                    "登录失败"
                )
            }

            override fun onCancel() {
                showWarningTip(
                    findViewById<QMUITopBarLayout>(R.id.topBar),
                    "用户取消"
                )
            }

            override fun onSuccess(code: String) {
                // The authorisation code from WeChat is exchanged for a token before any account
                // call.
                requestWechatToken(code)
            }
        })
    }

    private fun requestWechatToken(code: String) {
        showLoading("正在登录")
        // The code is exchanged for an access token; a response without access_token counts as
        // failure and closes the dialog.
        RxHttp.get(getString(R.string.wechat_api_base_url) + "sns/oauth2/access_token?appid=${"YOUR_WECHAT_APP_ID"}&secret=${"YOUR_WECHAT_APP_SECRET"}&code=$code&grant_type=authorization_code")
            .asClass(WechatLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.access_token == null) {
                    dismissLoadingDialog()
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
                    return@subscribe
                }
                // The open ID and token from this response are needed to read the user's profile.
                fetchWechatUserInfo(it.openid, it.access_token)
            }, {
                dismissLoadingDialog()
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
            })
    }

    private fun fetchWechatUserInfo(openId: String, accessToken: String) {
        RxHttp.get(
            "${getString(R.string.wechat_api_base_url)}sns/userinfo?access_token=${accessToken}&openid=${openId}&lang=zh_CN"
        ).asClass(WechatUserInfo::class.java)
            .to(RxLife.toMain(this@LoginIndexActivity))
            .subscribe({
                // An absent or empty errcode marks success; the WeChat open ID becomes both
                // username and password, with the nickname and login type 2.
                if (it.errcode.isNullOrEmpty()) {
                    registerUser(it.nickname, it.openid, it.openid, "2")
                } else {
                    dismissLoadingDialog()
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
                }
            }, {
                dismissLoadingDialog()
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
            })
    }

    /**
     * Sends the CryptoUtils-encrypted password to the register endpoint. Code 200 saves the user,
     * code 1 retries as a login with the raw password, which loginWithUsername encrypts again, and
     * any other code shows the server message or a network tip.
     */
    private fun registerUser(
        nickName: String,
        username: String,
        password: String,
        loginType: String
    ) {
        val p = CryptoUtils.encrypt(password)
        RxHttp.postForm("api/doRegister").add("appid", "YOUR_APP_ID").add("username", username).add("pwd", p)
            .add("loginType", loginType).add("nickName", nickName)
            .add("appname", getString(R.string.app_name)).add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java).to(RxLife.toMain(this@LoginIndexActivity)).subscribe({
                if (it.code == 200) {
                    dismissLoadingDialog()
                    MobileLogin.getInstance().reset()
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    // The saved user keeps the encrypted password rather than the raw value.
                    it.obj.password = p
                    UserManager.getInstance().saveUser(it.obj)
                    // For example, with isBuy true and isVip 0, VipActivity opens and this screen
                    // still finishes; with isVip 1 it only finishes.
                    if (isBuy && it.obj.isVip == 0) startActivity<VipActivity>()
                    finish()
                } else if (it.code == 1) {
                    loginWithUsername(username, password, loginType)
                } else {
                    dismissLoadingDialog()
                    if (TextUtils.isEmpty(it.msg))
                        showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "网络异常，请重试！")
                    else showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), it.msg)
                }
            }, {
                dismissLoadingDialog()
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "网络异常，请重试！")
            })
    }

    /**
     * Same request as registerUser without nickName, posted to the login endpoint.
     */
    private fun loginWithUsername(username: String, password: String, loginType: String) {
        val p = CryptoUtils.encrypt(password)
        RxHttp.postForm("api/dologin").add("appid", "YOUR_APP_ID").add("username", username).add("pwd", p)
            .add("loginType", loginType).add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName).asClass(ApiModel::class.java)
            .to(RxLife.toMain(this@LoginIndexActivity)).subscribe({
                // The dialog closes before the code is checked, so both the success and the
                // server-error branches run without it.
                dismissLoadingDialog()
                if (it.code == 200) {
                    MobileLogin.getInstance().reset()
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    it.obj.password = p
                    UserManager.getInstance().saveUser(it.obj)
                    if (isBuy && it.obj.isVip == 0) startActivity<VipActivity>()
                    finish()
                } else {
                    if (TextUtils.isEmpty(it.msg))
                        showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "网络异常，请重试！")
                    else showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), it.msg)
                }
            }, {
                dismissLoadingDialog()
                showWarningTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败")
            })
    }
}
