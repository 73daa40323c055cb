/*
 * Serializable pair of an image URL and its click-through H5 URL, exposed only through getters.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

//图片和H5 URL

data class Banner(private var pic_url: String, private var click_url: String) : Serializable {

    fun getPicUrl(): String {
        return pic_url
    }

    fun getClickUrl(): String {
        return click_url
    }
}
