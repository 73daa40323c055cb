/*
 * Serializable home banner configuration: banner, logo and search resource URLs, plus click data
 * made of a type code, optional room info and an H5 URL.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

class HomeBannerInfoFlint : Serializable {
    private var bannerName: String = ""
    var bannerResourceUrl: String = ""
    private var logoName: String = ""
    var logoIconUrl: String = ""
    private var searchName: String = ""
    var searchIconUrl: String = ""
    private var sourceUrl: String = ""
    var clickType: Int = 0  //  点击类型
    var clickRoomInfo: ClickRoomInfo? = null
    var clickH5Url: String = ""

    /**
     * Declared inner, so every instance holds a reference to, and must be created from, a
     * HomeBannerInfoFlint.
     */
    inner class ClickRoomInfo : Serializable {
        var channelName: String? = null
        var roomId: Long = 0
    }
}
