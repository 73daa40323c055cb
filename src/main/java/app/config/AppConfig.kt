/*
 * Every id here is the same key, "party"; only the token timeout is a separate value.
 */
package app.config

/**
 * Keys and limits of the sign-in SDKs (one-tap login, third-party login) and the app key sent at
 * login. Sign-in services run as stand-ins here, so the ids are the app's own names.
 */
object AppConfig {
    private const val APP_KEY = "party"

    fun getAppKey(): String = APP_KEY

    fun oneLoginAppId(): String = APP_KEY

    /**
     * Milliseconds the one-tap login may spend fetching its number token in advance.
     */
    fun preGetTokenTimeout(): Int = 5000

    fun thirdLoginUnionId(): String = APP_KEY
}
