/*
 * Builds a JSON object through chained put calls and turns it into an OkHttp request body with the
 * application/json media type.
 */
package app.net

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class JsonBody {

    var json = JSONObject()

    /**
     * If JSONObject.put throws, the error is printed and swallowed, so the key is missing but the
     * chain goes on.
     */
    fun put(name: String, value: Any): JsonBody {
        try {
            json.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Adds one field and serializes the whole object, including any fields put earlier.
     */
    fun putAndGetRequestBody(name: String, value: Any): RequestBody {
        put(name, value)
        return toRequestBody()
    }

    fun toRequestBody() =
        RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())

}
