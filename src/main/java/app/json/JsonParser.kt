/*
 * Wraps one shared Gson instance for the app's JSON work. The fromJson variants turn blank input
 * and parse errors into null. toJson returns null for a null object or a failing one, and
 * toJsonString turns that null into an empty string. parse, parseObject and fromJsonType all
 * delegate to fromJson. fromJsonString calls Gson directly, so its exceptions reach the caller.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

/**
 * Gson behind one object: parsing answers null for blank or malformed text instead of throwing.
 * org.json values (JSONObject, JSONArray) are written as their own JSON.
 */
object JsonParser {
    /**
     * Re-parses the object's toString output into a Gson tree, so a JSONObject is written as its
     * JSON content instead of its internal fields.
     */
    private val orgJson = JsonSerializer<Any> { src, _, _ -> com.google.gson.JsonParser.parseString(src.toString()) }

    @JvmStatic
    val gson: Gson = GsonBuilder().registerTypeHierarchyAdapter(JSONObject::class.java, orgJson)
        .registerTypeHierarchyAdapter(JSONArray::class.java, orgJson).create()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: Type): T? = fromJson(json, type)

    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)

    @JvmStatic
    fun <T> parseObject(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)

    @JvmStatic
    fun toJson(obj: Any?): String? {
        if (obj == null) return null
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun toJsonString(obj: Any?): String = toJson(obj) ?: ""

    @JvmStatic
    fun <T> fromJsonString(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
