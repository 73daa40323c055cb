/*
 * Receives a captcha's outcome: a parameter map on success, nothing on failure.
 */
package app.geetest

/**
 * The answer of a captcha: the geetest_* fields to send with the request it guards, or a failure
 * (closed, refused or not loaded).
 */
interface CaptchaCallback {
    fun onSuccess(params: Map<String, String>)

    fun onFailure()
}
