/*
 * Pretty-prints JSON text with two-space indentation for display.
 */
package app.ext

import org.json.JSONArray
import org.json.JSONObject

/**
 * The text indented as JSON when it is a JSON object or array; any other text as it is.
 */
fun String?.format(): String {
    // A null receiver gives an empty string.
    val text = this?.trim() ?: return ""
    return try {
        when {
            text.startsWith("{") -> JSONObject(text).toString(2)
            text.startsWith("[") -> JSONArray(text).toString(2)
            else -> text
        }
    } catch (e: Exception) {
        // Malformed text that starts with a bracket comes back trimmed and unformatted.
        text
    }
}
