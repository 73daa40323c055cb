/*
 * Declares the renderer calls the beauty panels make: on and off switches for beauty and stickers,
 * composer and effect paths, filter name and level, sticker name and beauty data.
 */
package app.beauty

import com.raltelio.rtc.ui.BeautyBaseData

/**
 * What the beauty panels tell the effect renderer: beauty and reshape items, filters, stickers
 * and style makeup, each with its intensity.
 */
interface BeautyEngine {
    fun init()

    fun enableBeauty(enable: Boolean)

    fun enableSticker(enable: Boolean)

    fun setComposerPath(path: String?)

    fun applyBeautyData(data: BeautyBaseData?)

    fun setFilter(filterName: String)

    /**
     * The level is a Float; its range is left to the implementation.
     */
    fun setFilterLevel(level: Float)

    fun setSticker(stickerName: String)

    fun applyEffect(effectPath: String?)

    fun clearEffect(effectPath: String?)

    fun updateBeauty(data: BeautyBaseData?)

    fun destroy()
}
