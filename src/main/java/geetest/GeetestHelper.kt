/*
 * As an object it holds one callback for the whole app, and bind replaces the previous one.
 * showVerify does nothing until a callback is bound, and release clears it.
 */
package geetest

import android.app.Activity
import app.geetest.CaptchaCallback
import app.geetest.GeetestVerifier
import captcha.GeetestCallback

/**
 * The captcha of a screen: [bind] keeps the screen's callback, [showVerify] runs the captcha
 * (GeetestVerifier) when the server asks for one, [release] drops both.
 */
object GeetestHelper {

    private var callback: GeetestCallback? = null

    fun bind(activity: Activity, callback: GeetestCallback) {
        this.callback = callback
    }

    fun showVerify(activity: Activity) {
        // Nothing happens when no callback is bound.
        val callback = callback ?: return
        GeetestVerifier.startVerification(activity, object : CaptchaCallback {
            override fun onSuccess(params: Map<String, String>) {
                callback.onSuccess(params)
            }

            // A failed captcha is reported to the screen as closed.
            override fun onFailure() {
                callback.onClose()
            }
        })
        // The result callback is registered before the challenge is shown.
        GeetestVerifier.showChallenge(activity)
    }

    fun release() {
        callback = null
        GeetestVerifier.release()
    }
}
