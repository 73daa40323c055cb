/*
 * Callbacks through which the captcha flow reports its end: a failure with no data, or a success
 * with the result map.
 */
package captcha

/**
 * The answer of the captcha that guards the bind-phone SMS request: the geetest_* fields, or a
 * failure.
 */
interface GeetestListener {
    fun onFail()

    fun onSuccess(result: Map<String, Any>)
}
