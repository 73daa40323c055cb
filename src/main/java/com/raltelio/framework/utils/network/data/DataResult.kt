/*
 * Adds a nullable generic payload to BaseResult's fields, which Gson reads under the name "data".
 */
package com.raltelio.framework.utils.network.data

import com.google.gson.annotations.SerializedName

/**
 * The app's response envelope with its payload: `{"code":..,"message":..,"data":..}`.
 */
open class DataResult<T> : BaseResult() {
    @SerializedName("data")
    var data: T? = null
}
