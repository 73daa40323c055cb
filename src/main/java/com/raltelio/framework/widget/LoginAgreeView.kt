/*
 * Shows the agreement row of a login screen: a check box whose state is drawn by showing or hiding
 * the check image, links to the user and privacy agreement pages, and a tips popup that shakes
 * when the user tries to go on unchecked. At construction the layout is inflated, the logintype
 * attribute is read, and bindLoginType uses a stored LoginCheckFlint to pick the first check
 * state, the lead text and whether the check area shows. Callers then ask checkAgreed before
 * logging in, and every child lookup goes through findCachedView.
 */
package com.raltelio.framework.widget

import app.ui.TipsPopupWindow
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ext.dpToPxInt
import com.raltelio.framework.R
import com.raltelio.framework.service.result.LoginCheckFlint
import com.raltelio.framework.utils.AgreementManager
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.expandTouchArea
import com.raltelio.framework.utils.ext.setGone as hide
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import app.json.JsonParser
import app.log.Logger
import app.storage.AppStorage

class LoginAgreeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * True when the user has agreed; only setCheckState writes it, and the check image is visible
     * exactly when it is true.
     */
    private var checked = false
    var mTips: TipsPopupWindow? = null
    /**
     * Views found by id, filled lazily by findCachedView; a lookup that finds nothing is never
     * stored.
     */
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()
    var TAG: String = "LoginAgreeView"//log标记
    private var loginType: Int = 0 //登录方式；|0=手机登录|1=一建登录|
    var loginFint: LoginCheckFlint

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_login_view, this)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.LoginAgreeView)
            loginType = ta.getInt(R.styleable.LoginAgreeView_logintype, 0)
            ta.recycle()
        }
        // Runs before the click listeners are attached, so the stored protocol type sets the first
        // check state; the Boolean argument only changes log text.
        bindLoginType(loginType != 0)
        findCachedView<TextView>(R.id.tvUserTips)!!.setClickDelay { AgreementManager.toUserAgreementPage() }
        findCachedView<TextView>(R.id.tvPrivateTips)!!.setClickDelay { AgreementManager.toPrivacyAgreementPage() }
        findCachedView<FrameLayout>(R.id.layCheckout)!!.expandTouchArea()
        findCachedView<ImageView>(R.id.imCheck)!!.expandTouchArea()
        findCachedView<FrameLayout>(R.id.layCheckout)!!.setOnClickListener { toggleCheck() }
        findCachedView<ImageView>(R.id.imCheck)!!.setOnClickListener { toggleCheck() }
        if (loginType != 0) {
            //如果不是手机号登录就先默认隐藏
            hidePrivacyTips()
        }
        loginFint = LoginCheckFlint()
    }

    private fun setCheckState(isCheck: Boolean) {
        this.checked = isCheck
        findCachedView<ImageView>(R.id.imCheck)!!.setVisibleOrInvisible(checked)
    }

    fun toggleCheck() {
        setCheckState(!checked)
    }

    /**
     * 配置登录方式
     * @param loginType Boolean 登录方式；|true为一键登录,false为手机号登陆|
     */
    fun bindLoginType(loginType: Boolean) {
        // The key follows the loginType field read from attributes, not this method's argument:
        // field 0 reads login_check, any other value reads login_check_next.
        val key = if (this.loginType == 0) "login_check" else "login_check_next"
        val shared = AppStorage.storage
        // A missing key yields an empty string; whenever the parser returns null, a default
        // LoginCheckFlint is used instead.
        val flint = JsonParser.fromJson(
            shared.getString(key, ""),
            LoginCheckFlint::class.java
        )
        if (flint != null) {
            loginFint = flint
            Logger.info(TAG, "loginFint praise success!!!  " + shared.getString(key, ""))
        } else {
            loginFint = LoginCheckFlint()
            Logger.info(TAG, "loginFint praise failed!!!  " + shared.getString(key, ""))
        }
        val loginType = if (loginType) "一建登录" else "手机登录"
        val type = loginFint.protocolType
        var text = "我已阅读及同意"
        // Protocol type 1 checks the box, 2 restores the user's saved agreement, 3 starts
        // unchecked; any other value, such as 0, hides the check area, counts as agreed and
        // switches the lead text.
        val visibility = when (type) {
            1 -> {
                //自动勾选
                setCheckState(true)
                Logger.info(TAG, "$loginType  自动勾选")
                View.VISIBLE
            }
            2 -> {
                //第一次不勾选
                setCheckState(UserCache.userAgreeAgreement)
                Logger.debug(TAG, "$loginType  第一次不勾选")
                View.VISIBLE
            }
            3 -> {
                //手动勾选
                setCheckState(false)
                Logger.info(TAG, "$loginType  手动勾选")
                View.VISIBLE
            }
            else -> {
                //隐藏勾选
                setCheckState(true)
                Logger.debug(TAG, "$loginType  隐藏勾选")
                text = "登录即表明同意"
                View.GONE
            }
        }
        findCachedView<FrameLayout>(R.id.layCheckout)!!.visibility = visibility
        findCachedView<TextView>(R.id.tvAgree)!!.text = text
    }

    /**
     * 重新隐藏到登录按钮下面的TIPS
     */
    fun hidePrivacyTips() {
        findCachedView<TextView>(R.id.tvPrivateTips)!!.hide()
        findCachedView<TextView>(R.id.tvAnd)!!.hide()
    }

    /**
     * 是否勾选协议。如果未勾选弹出提示框
     * @return Boolean false：未勾选协议   true:已勾选协议
     */
    fun checkAgreed(): Boolean {
        // The popup is only a hint; callers get the check state back either way and it is not
        // changed here.
        if (!checked) {
            showTipsPopup()
        }
        return checked
    }

    fun showTipsPopup() {
        //所在页面没有焦点时不弹出
        if (ActivityHolder.findActivity(context)?.hasWindowFocus() != true) {
            return
        }
        // Created once and reused for later prompts.
        if (mTips == null) mTips = TipsPopupWindow(context)
        if (!mTips!!.isShowing) {//如果弹框没有显示，显示弹框
            val location = IntArray(2)
            findCachedView<FrameLayout>(R.id.layCheckout)!!.getLocationOnScreen(location)
            // A spec of 0 is UNSPECIFIED with size 0, letting the content report its natural size
            // before it is placed.
            mTips!!.contentView.measure(0, 0)
            val width = mTips!!.contentView.measuredWidth
            val height = mTips!!.contentView.measuredHeight
            // Puts the popup's bottom edge on the top of the check area, shifted 26dp left; e.g.
            // check area at (100, 800) with popup height 60 px gives a top-left of (100 − 26dp,
            // 740).
            mTips?.showAtLocation(
                findCachedView<FrameLayout>(R.id.layCheckout),
                Gravity.NO_GRAVITY,
                location[0] - dpToPxInt(26),
                location[1] - height
            )
        }
        // Shakes even when the popup was already showing, so a repeated failed check still
        // animates.
        mTips?.animateShake()
    }

    /**
     * The cast is unchecked, so T must match the real view type or the failure appears where the
     * caller uses it; a missing id is searched again on every call.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view as T?
    }
}
