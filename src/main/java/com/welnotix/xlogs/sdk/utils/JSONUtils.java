/*
 * JSON helpers built on one shared Gson from JsonBuilder, with org.json used for pretty-printing.
 * The parsing and serializing methods catch failures and return null or an empty string instead of
 * throwing, except jsonToMap, which lets Gson exceptions propagate to the caller.
 */
package com.welnotix.xlogs.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.xlogs.sdk.xlog.XLogHelper;

import json.JsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json共用类 function json转object 和 object转json
 */
public class JSONUtils {

    private static Gson mGson = new JsonBuilder().configure().build();

    public static final int JSON_INDENT = 4;

    /**
     * 格式化 json 对象
     */
    public static String formatJson(String json) {
        try {
            // Only text starting with { or [ is reparsed; anything else, including text with
            // leading whitespace, comes back unchanged, as does invalid JSON once the catch runs.
            // A null json throws at startsWith inside the try, so null is returned.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.toString(JSON_INDENT);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                return jsonArray.toString(JSON_INDENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    public static <T> T fromJsonString(String jsonString, Class<T> cls) {
        try {
            return (T) gsonInstance().fromJson(jsonString, cls);
        } catch (Throwable th) {

            // The raw input and the failure message are logged, then null is returned; catching
            // Throwable means Errors end in null as well as exceptions.
            XLogHelper.e("System.err", "jsonString:" + jsonString);
            XLogHelper.exceptionStackTrace("System.err", new Exception(th.getMessage()), false);
            th.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String jsonString, Class<T> cls) {
        return fromJsonString(jsonString, cls);
    }

    /**
     * 获取gson的单例，产品服务于使用gson的地方，不需要特殊配置，便可使用全局gson进行序列化。
     */
    public static Gson gsonInstance() {
        return mGson;
    }

    /**
     * 方法说明：把String转为Map
     */
    public static Map<String, Integer> jsonToMap(String poolJson) {
        // Null or empty input gives null, not an empty map.
        if (TextUtils.isEmpty(poolJson)) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the HashMap<String, Integer> type arguments,
            // so Gson builds that map; a non-numeric value makes fromJson throw.
            Type listType = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            return gsonInstance().fromJson(poolJson, listType);
        }
    }


    public static String toJsonString(Object myClass) {
        try {
            return gsonInstance().toJson(myClass);
        } catch (Throwable th) {
            th.printStackTrace();
            // Serialization failures are swallowed and yield an empty string.
            return "";
        }
    }

    /**
     * Overload for generic Types such as TypeToken results; unlike the Class version it catches
     * only Exception and just prints the stack trace.
     */
    public static <T> T fromJsonString(String s, Type cls) {
        try {
            return (T) gsonInstance().fromJson(s, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
