/*
 * Returning true drops the message; fun interface lets callers pass a lambda.
 */
package feedconverter

import org.json.JSONObject

/**
 * Lets the room drop socket messages before they reach the feed.
 */
fun interface FeedMessageInterceptor {
    fun shouldIntercept(action: String, msgObject: JSONObject): Boolean
}
