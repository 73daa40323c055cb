/*
 * Callbacks through which the captcha flow reports how it ended: with the result map to send
 * along, or with a close.
 */
package captcha

/**
 * The answer of the captcha that guards the SMS request: the geetest_* fields, or that it was
 * closed without passing.
 */
interface GeetestCallback {
    fun onSuccess(params: Map<String, Any>)

    fun onClose()
}
