/*
 * Runs a phone-number login by SMS code: the user agrees to the policy, asks for a six-digit code,
 * then submits the code they received. requestSmsCode sends a signed form request; on success it
 * keeps the returned code, the mobile number and the send time in fields and in the "LoginCodeW"
 * preferences, so reopening the screen restores them and resumes the 60-second resend countdown.
 * submitLogin checks the typed code and phone against those saved values and calls register, which
 * hands off to loginWithCode when the server answers with code 1. Either success saves the user,
 * clears the saved code and time, and finishes with RESULT_OK. CountdownHandler ticks once a
 * second on the main looper until 60 seconds have passed since lastSendTime.
 */
package com.ellabex.excelsoft.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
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
import com.ellabex.excelsoft.account.UserManager
import com.ellabex.excelsoft.tools.SpUtils
import com.ellabex.excelsoft.loginAndVip.model.ApiModel
import com.ellabex.excelsoft.loginAndVip.model.CodeLoginModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife

import kotlin.random.Random

import rxhttp.wrapper.param.RxHttp

import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class LoginCodeActivity : BaseActivity() {
    /**
     * Read from the "isBuy" extra and forwarded to the password screen; when true, a successful
     * login of a user whose isVip is 0 also opens VipActivity.
     */
    private var isBuy = false
    /**
     * Epoch milliseconds of the last successful send, where 0 means no countdown; CountdownHandler
     * reads it on every tick and resets it to 0 once 60 seconds have passed.
     */
    private var lastSendTime: Long = 0
    private lateinit var mSpUtils: SpUtils
    /**
     * smsCode and mobile hold the values from the last send, restored from preferences in
     * initView; submitLogin accepts input only when both match.
     */
    private var smsCode = ""
    private var mobile = ""
    /**
     * Launchers from registerForActivityResult must be registered before the activity is started,
     * so this assignment must stay in the setup code.
     */
    private lateinit var mPasswordLogin: ActivityResultLauncher<Intent>
    private val countdownHandler = CountdownHandler()

    override fun getLayoutResId(): Int {
        return R.layout.login_activity_login_code
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topbar).updateBottomSeparatorColor(0)
        isBuy = intent.getBooleanExtra("isBuy", false)
        // A RESULT_OK from the password screen is passed on and this screen closes, so the caller
        // gets one result whichever screen logged in.
        mPasswordLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
        mSpUtils = SpUtils(this, "LoginCodeW")
        mobile = mSpUtils.getValue("mobile", "")
        lastSendTime = mSpUtils.getLongValue("time", 0L)
        smsCode = mSpUtils.getValue("code", "")
        findViewById<EditText>(R.id.login_mobile).setText(mobile)
        // Example: if the last send was 25.9 seconds ago, integer division gives 25, and the
        // button shows "35s后重新获取" and stays disabled until the handler re-enables it.
        val currentTime = System.currentTimeMillis()
        val time = (currentTime - lastSendTime) / 1000
        if (lastSendTime != 0L && time < 60) {
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = (60 - time).toString() + "s后重新获取"
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
            countdownHandler.startCountdown()
        }
    }

    /**
     * Works out which view was clicked by comparing it with each known view in turn; a view that
     * matches none of them does nothing.
     */
    fun loginCodeBtnClick(v: View) {
        when {
            v == findViewById<QMUIAlphaTextView>(R.id.login_code_get) -> {
                if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    showErrorTip(
                        findViewById<QMUITopBarLayout>(R.id.topbar),
                        "请阅读并同意隐私政策和用户协议"
                    )
                    return
                }
                // The field is overwritten before the request is sent, so it keeps the new number
                // even if the request fails, and submitLogin compares against it.
                mobile = findViewById<EditText>(R.id.login_mobile).text.toString()
                if (mobile.isEmpty()) {
                    showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入手机号码")
                    return
                }
                // Only the length is checked, so any 11 characters pass.
                if (mobile.length != 11) {
                    showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "手机号码有误")
                    return
                }
                requestSmsCode()
            }

            v == findViewById<QMUIAlphaTextView>(R.id.login_by_password) -> {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("isBuy", isBuy)
                mPasswordLogin.launch(intent)
            }

            v == findViewById<QMUIAlphaTextView>(R.id.login_submit) -> {
                submitLogin()
            }

            v == findViewById<TextView>(R.id.login_privacy) -> {
                // Opening the privacy policy or the user agreement also ticks the agreement box.
                findViewById<ImageView>(R.id.login_policy_agree).isSelected = true
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.login_checkbox_sel)
                PrivacyActivity.start(context, 0)
            }

            v == findViewById<TextView>(R.id.login_agreement) -> {
                findViewById<ImageView>(R.id.login_policy_agree).isSelected = true
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.login_checkbox_sel)
                PrivacyActivity.start(context, 1)
            }

            v == findViewById<LinearLayout>(R.id.login_policy) -> {
                // Tapping the policy row flips the agreement flag, and the icon is then set to
                // match it.
                findViewById<ImageView>(R.id.login_policy_agree).isSelected =
                    !findViewById<ImageView>(R.id.login_policy_agree).isSelected
                if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) findViewById<ImageView>(R.id.login_policy_agree).setImageResource(
                    R.mipmap.login_checkbox_sel
                ) else findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.login_checkbox_nor)
            }
        }
    }

    //请求验证码
    private fun requestSmsCode() {
        showLoading("正在获取验证码")
        // nextDouble is in [0, 1), so the nonce is always six digits, from 100000 to 999999; for
        // example 0.5 gives 550000.
        val newRandomNum = (Random.nextDouble() * 900000 + 100000).toInt().toString()
        val curTime = (System.currentTimeMillis() / 1000).toString()
        // The checksum is built from the secret, the nonce and curTime, so the same two strings
        // must also be sent as the Nonce and CurTime headers.
        val checkSum = CryptoUtils.getCheckSum(getString(R.string.CodeAppSecret), newRandomNum, curTime)
        RxHttp.postForm(getString(R.string.sms_base_url) + "sms/sendcode.action")
            .addHeader("AppKey", getString(R.string.CodeAppKey))
            .addHeader("Nonce", newRandomNum)
            .addHeader("CurTime", curTime)
            .addHeader("CheckSum", checkSum)
            .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            .add("templateid", getString(R.string.CodeTemplateId))
            .add("mobile", mobile)
            .add("codeLen", 6)
            .asClass(CodeLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model ->
                dismissLoadingDialog()
                // On code 200, model.obj is taken as the sent code; the countdown starts and the
                // time, code and number are saved so they survive a restart.
                if (model.code == 200) {
                    showWarningTip(findViewById<QMUITopBarLayout>(R.id.topbar), "验证码已发送")
                    smsCode = model.obj
                    lastSendTime = System.currentTimeMillis()
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "60s后重新获取"
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
                    countdownHandler.startCountdown()
                    mSpUtils.setLongValue("time", lastSendTime)
                    mSpUtils.setValue("code", smsCode)
                    mSpUtils.setValue("mobile", mobile)
                } else {
                    // The server's desc is shown first, with msg used when desc is empty.
                    showErrorTip(
                        findViewById<QMUITopBarLayout>(R.id.topbar),
                        if (model.desc.isEmpty()) model.msg else model.desc
                    )
                }
            }, {
                dismissLoadingDialog()
                showErrorTip(
                    findViewById<QMUITopBarLayout>(R.id.topbar),
                    "网络异常，请重试！"
                )
            })
    }

    /**
     * Each tick reschedules itself one second later with the same message id, and stopCountdown
     * removes pending ticks by that id, so both must use the same value.
     */
    private inner class CountdownHandler : Handler(Looper.getMainLooper()) {
        fun startCountdown() {
            sendEmptyMessageDelayed(257, 1000)
        }

        fun stopCountdown() {
            removeMessages(257)
        }

        override fun handleMessage(msg: Message) {
            // Elapsed time is worked out again from lastSendTime on every tick instead of counting
            // down, so a late tick still shows the right number; at 59.4 seconds it shows "1s",
            // and from 60 the button is re-enabled and the ticks stop.
            val time = (System.currentTimeMillis() - lastSendTime) / 1000
            println("time=$time")
            if (time >= 60) {
                lastSendTime = 0
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = true
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "获取验证码"
            } else {
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text =
                    (60 - time).toString() + "s后重新获取"
                startCountdown()
            }
        }
    }

    /**
     * Pending ticks are removed so the handler does not update this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        countdownHandler.stopCountdown()
        super.onDestroy()
    }


    /**
     * Hashes the given code with MD5 and sends it as pwd with loginType "6"; on success it follows
     * the same steps as register's success branch.
     */
    private fun loginWithCode(phone: String, code: String) {
        val md5 = CryptoUtils.md5(code)
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", phone)
            .add("pwd", md5)
            .add("loginType", "6")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ result ->
                dismissLoadingDialog()
                // Clearing the saved time and code means that reopening the screen neither
                // restores the countdown nor accepts the old code; the number is kept so the field
                // is still filled in.
                if (result.code == 200) {
                    mSpUtils.setLongValue("time", 0L)
                    mSpUtils.setValue("code", "")
                    val user = result.obj
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    // The MD5 hash is stored as the user's password before the user is saved
                    // through UserManager.
                    user.password = md5
                    UserManager.getInstance().saveUser(user)
                    if (isBuy && user.isVip == 0) {
                        startActivity<VipActivity>()
                    }
                    setResult(RESULT_OK)
                    finish()
                } else if (TextUtils.isEmpty(result.msg)) showErrorTip(
                    findViewById<QMUITopBarLayout>(R.id.topbar), "网络异常，请重试！"
                ) else showErrorTip(
                    findViewById<QMUITopBarLayout>(R.id.topbar), result.msg
                )
            }, {
                dismissLoadingDialog()
                showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "登录失败")
            })
    }

    /**
     * Checks run in order: agreement, non-empty phone, length of 11, non-empty code, then the
     * match against the saved send; the first one that fails shows its tip and stops.
     */
    private fun submitLogin() {
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请阅读并同意隐私政策和用户协议")
            return
        }
        val phone = findViewById<EditText>(R.id.login_mobile).text.toString()
        if (phone.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入手机号码")
            return
        }
        if (phone.length != 11) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "手机号码有误")
            return
        }
        val code = findViewById<EditText>(R.id.login_code).text.toString()
        if (code.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入短信验证码")
            return
        }
        // mobile is the number from the last requestSmsCode call, or the one restored from
        // preferences.
        if (smsCode == code && mobile == phone) {
            showLoading("正在登录")
            //登录ok
            register(phone, phone, phone)
        } else {
            showWarningTip(findViewById<QMUITopBarLayout>(R.id.topbar), "验证码错误")
        }
    }

    /**
     * Hashes the code with MD5 as pwd and sends name as nickName. Code 1 falls through to
     * loginWithCode with the same phone and code, and the loading dialog stays open in that case,
     * since loginWithCode dismisses it.
     */
    private fun register(name: String, phone: String, code: String) {
        val md5Code = CryptoUtils.md5(code)
        RxHttp.postForm("api/doRegister")
            .add("appid", "YOUR_APP_ID")
            .add("username", phone)
            .add("pwd", md5Code)
            .add("loginType", "6")
            .add("nickName", name)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ result: ApiModel ->
                if (result.code == 200) {
                    // The dialog is dismissed only in the branches that end here; the code-1
                    // branch leaves it showing.
                    dismissLoadingDialog()
                    mSpUtils.setLongValue("time", 0L)
                    mSpUtils.setValue("code", "")
                    val user = result.obj
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    user.password = md5Code
                    UserManager.getInstance().saveUser(user)
                    if (isBuy && user.isVip == 0) {
                        startActivity<VipActivity>()
                    }
                    setResult(RESULT_OK)
                    finish()
                } else if (result.code == 1) {
                    loginWithCode(phone, code)
                } else {
                    dismissLoadingDialog()
                    if (TextUtils.isEmpty(result.msg)) showErrorTip(
                        findViewById<QMUITopBarLayout>(R.id.topbar), "网络异常，请重试！"
                    ) else showErrorTip(
                        findViewById<QMUITopBarLayout>(R.id.topbar), result.msg
                    )
                }
            }, {
                dismissLoadingDialog()
                showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "网络异常，请重试！")
            })
    }
}
