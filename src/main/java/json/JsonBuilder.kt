package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds a Gson: [configure] applies the settings text meant for people needs (characters such as
 * '<', '=' and '&' written as they are, not as \u escapes).
 */
class JsonBuilder {
    private val builder = GsonBuilder()

    fun configure(): JsonBuilder {
        builder.disableHtmlEscaping()
        return this
    }

    fun build(): Gson = builder.create()
}
