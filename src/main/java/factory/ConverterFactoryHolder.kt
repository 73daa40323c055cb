/*
 * create wraps a GsonConverterFactory built on JsonParser.gson. The response converter tests for
 * String before falling back to Gson. Request bodies always go through Gson.
 */
package factory

import app.json.JsonParser
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * The body converters of the app's Retrofit instances: a String response is the body text as it
 * came; every other type goes through Gson.
 */
object ConverterFactoryHolder {

    private class StringOrGsonFactory(private val gson: GsonConverterFactory) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Only an exact String type matches; for example, Call<String> in
            // FlintService.getConfigData gets the raw text.
            if (type == String::class.java) {
                // Reads the whole body as text.
                return Converter<ResponseBody, String> { body -> body.string() }
            }
            return gson.responseBodyConverter(type, annotations, retrofit)
        }

        /**
         * String request bodies also go through Gson, so they are sent as quoted JSON strings.
         */
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ) = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    @JvmStatic
    fun create(): Converter.Factory = StringOrGsonFactory(GsonConverterFactory.create(JsonParser.gson))
}
