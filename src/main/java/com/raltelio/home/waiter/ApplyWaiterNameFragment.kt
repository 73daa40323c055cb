/*
 * Runs a form that takes a name, ID number, phone and SMS code, sends a code by SMS with a
 * 59-second resend countdown, and submits the form with the name and ID number passed through
 * StringEncoder. The backend returns a token, which is stored in token and handed to
 * VerifyManager.startVerify. A successful verify result then sends the same token back through
 * notifyRealNameResult and posts a progress step on LiveEventBus. The flow is sendSms, then
 * submitInfo, then the VerifyManager callback; countDownTimer and the VerifyManager listener are
 * both released in onDestroyView.
 */
package com.raltelio.home.waiter

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ext.showToastOnMain
import app.ext.showToastOrMessage
import app.text.SimpleTextWatcher
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.createAnchorApi
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.AgreementManager
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.home.R
import com.raltelio.home.view.WaiterApplyProgressView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.log.Logger
import codec.StringEncoder
import verify.VerifyManager
import android.os.CountDownTimer

class ApplyWaiterNameFragment : BaseFragment() {

    val TAG = "ApplyWaiterNameFragment"

    override fun getLayoutId(): Int {
        return R.layout.apply_waiter_gragment
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Empty until a submitInfo call succeeds. A null response data also leaves it empty, and that
     * empty token is still passed to startVerify and later to realNameResult.
     */
    var token: String = ""

    /**
     * A snapshot of the four fields, read in the order tvName, tvId, tvPhone, tvCode.
     */
    data class realNameBean(val name: String, val idCardNo: String, val phone: String, val code: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvVerity).setBigClickDelay {
            sendSms()
        }
        /**
         * The disabled-looking image also calls submitInfo, so tapping it with an incomplete form
         * still runs the checks and shows the matching toast.
         */
        requireView().findViewById<ImageView>(R.id.itemLoginDisable).setClickDelay {
            submitInfo()
        }

        requireView().findViewById<TextView>(R.id.tvUserTips).setClickDelay {
            AgreementManager.toUserAgreementPage()
        }

        requireView().findViewById<TextView>(R.id.itemLogin).setClickDelay {
            submitInfo()
        }

        bindTextWatchers()
        /**
         * The listener is set on VerifyManager, not on this fragment, so it is cleared in
         * onDestroyView. On failure the code field is emptied, so the user has to enter a code
         * again before resubmitting.
         */
        VerifyManager.setOnResultListener(object : VerifyManager.VerifyResultListener {
            override fun onResult(success: Boolean, msg: String) {
                if (success) {
                    notifyRealNameResult()
                } else {
                    showToastOnMain("认证失败，请检查身份信息")
                    ElkParams.report {
                        event = "star_apply"
                        event_type = "real_name_failed"
                        content = "sdk校验失败 :$msg"
                    }
                    this@ApplyWaiterNameFragment.view?.findViewById<EditText>(R.id.tvCode)?.setText("")
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks; the view?. calls in the timer also cover a tick that arrives after
        // the view is gone.
        countDownTimer?.cancel()
        VerifyManager.setOnResultListener(null)
    }

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        return true
    }

    /**
     * The checks run in a fixed order and the first failure returns null. For example, with all
     * fields filled but a 10-digit phone, the blank checks pass and the length check returns null.
     * An empty phone gets the "enter phone" message instead, because blank checks come first. A
     * showToast value of false runs the same checks silently for the text watchers.
     */
    private fun collectForm(showToast: Boolean): realNameBean? {
        val realName = realNameBean(
            requireView().findViewById<EditText>(R.id.tvName).text.toString(),
            requireView().findViewById<EditText>(R.id.tvId).text.toString(),
            requireView().findViewById<EditText>(R.id.tvPhone).text.toString(),
            requireView().findViewById<EditText>(R.id.tvCode).text.toString()
        )
        if (realName.name.isBlank()) {
            if (showToast) {
                showToastOnMain("请输入姓名")
            }
            return null
        }
        if (realName.idCardNo.isBlank() ) {
            if (showToast) {
                showToastOnMain("请输入证件号")
            }
            return null
        }
        if (realName.phone.isBlank() ) {
            if (showToast) {
                showToastOnMain("请输入手机号")
            }
            return null
        }

        if (realName.code.isBlank() ) {
            if (showToast) {
                showToastOnMain("请输入验证码")
            }
            return null
        }
        // Only the length is checked, so any 11 characters pass.
        if (realName.phone.length != 11) {
            if (showToast) {
                showToastOnMain("请输入11位手机号")
            }
            return null
        }
        return realName
    }

    /**
     * Posts WaiterApplyProgressView.stepApply on the "APPLY_STATE" channel. A null error falls
     * back to an empty message, which is still shown as a toast.
     */
    private fun notifyRealNameResult() {
        RetrofitManager.createAnchorApi()
            .realNameResult(JsonBody().put("token", token).toRequestBody())
            .subscribe({
                LiveEventBus.get<Any>("APPLY_STATE")
                    .post(WaiterApplyProgressView.stepApply)
                showToastOnMain("认证成功")
            }
            ) {
                val msg = it?.errorMsg ?: ""
                ElkParams.report {
                    event = "star_apply"
                    event_type = "real_name_failed"
                    content = "后端校验失败 :$msg"
                }
                showToastOnMain(msg)
            }
    }


    private fun sendSms() {
        val phone = requireView().findViewById<EditText>(R.id.tvPhone).text.toString()
        // Phones longer than 11 characters are accepted here, but collectForm rejects them at
        // submit.
        if (phone.isBlank() || phone.length < 11) {
            showToastOnMain("请输入正确的手机号")
            return
        }
        RetrofitManager.createAnchorApi()
            .sendSms(JsonBody().put("mobile", phone).put("biz", "ANCHOR_APPLY").toRequestBody())
            .subscribe({
                showToastOnMain("发送成功")
                startCountDown()
            }
            ) {
                val msg = it?.errorMsg ?: ""
                ElkParams.report {
                    event = "star_apply"
                    event_type = "real_name_failed"
                    content = "发送手机验证码失败 :$msg"
                }
                // An empty msg falls back to the given default text.
                msg.showToastOrMessage("发送手机验证码失败，请重试")
            }
    }

    private fun startCountDown() {
        // Counts 59 seconds in 1-second steps. Integer division gives whole seconds, so 58999 ms
        // remaining shows "58s". Each tick keeps tvVerity unclickable, and onFinish restores the
        // label and clickability.
        countDownTimer = object : CountDownTimer(59000L, 1000L) {
            override fun onFinish() {
                this@ApplyWaiterNameFragment.view?.findViewById<TextView>(R.id.tvVerity)?.isClickable = true
                this@ApplyWaiterNameFragment.view?.findViewById<TextView>(R.id.tvVerity)?.text = "发送验证码"
            }


            override fun onTick(millisUntilFinished: Long) {
                this@ApplyWaiterNameFragment.view?.findViewById<TextView>(R.id.tvVerity)?.text =
                    (millisUntilFinished / 1000).toString() + "s"
                this@ApplyWaiterNameFragment.view?.findViewById<TextView>(R.id.tvVerity)?.isClickable = false
            }

        }
        countDownTimer?.start()
    }

    /**
     * If collectForm returns null, no request is made. Only the name and ID number are encoded;
     * the code and mobile are sent as typed.
     */
    private fun submitInfo() {
        val realName = collectForm(true)
        realName?.apply {
            val encodeName = StringEncoder.encode(realName.name)
            val encodeIdCardNo = StringEncoder.encode(realName.idCardNo)
            RetrofitManager.createAnchorApi()
                .submitInfo(
                    JsonBody().put("realName", encodeName).put("idCardNo", encodeIdCardNo)
                        .put("code", realName.code)
                        .put("mobile", realName.phone).toRequestBody()
                )
                .subscribe({ it ->
                    token = it?.data ?: ""
                    // Once the view is gone, the token is still saved but verification is not
                    // started, so requireContext is not reached on a detached fragment.
                    if (view != null) VerifyManager.startVerify(requireContext(), token)
                }
                ) {
                    // Falls back to a fixed failure text when the error is null. The message is
                    // also logged under TAG.
                    val errMsg = it?.errorMsg ?: "认证失败"
                    showToastOnMain(errMsg)
                    Logger.log(TAG, errMsg)
                }
        }
    }

    /**
     * Attaches one watcher to each of the four fields. After every edit the watcher re-runs all
     * the collectForm checks with toasts off.
     */
    private fun bindTextWatchers() {
        val textViews = listOf(
            requireView().findViewById<EditText>(R.id.tvName),
            requireView().findViewById<EditText>(R.id.tvId),
            requireView().findViewById<EditText>(R.id.tvPhone),
            requireView().findViewById<EditText>(R.id.tvCode)
        )
        for (textView in textViews) {
            textView.addTextChangedListener( object : SimpleTextWatcher() {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }


                override fun afterTextChanged(editable: Editable?) {
                    // Show the disabled submit button while the form is incomplete
                    requireView().findViewById<ImageView>(R.id.itemLoginDisable)?.setVisibleOrInvisible(
                        collectForm(false) == null
                    )

                }
            })
        }
    }
}
