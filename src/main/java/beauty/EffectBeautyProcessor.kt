/*
 * Keeps its own ordered set of composer nodes alongside the effect manager, so that turning beauty
 * off and on, or running init again, can send the whole set again. init rebuilds state from the
 * stored beauty data and BeautyCache in this order: each item's node is added before its
 * intensities are set, then the filter and its level, then the style node and its levels, then the
 * sticker. The beauty and sticker switches decide what reaches the effect manager. While beauty is
 * off, new nodes are recorded but not sent; while stickers are off, sticker names are dropped.
 */
package beauty

import app.beauty.BeautyDataHelper
import app.beauty.BeautyEngine
import com.bytedance.labcv.core.effect.EffectManager
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import com.raltelio.rtc.ui.BeautyBaseData
import java.io.File

/**
 * Drives the ByteDance effect manager from the beauty panels: composer nodes and their
 * intensities for beauty, reshape and style makeup, the filter with its intensity, and the
 * sticker. init applies what BeautyCache kept.
 */
class EffectBeautyProcessor(private val effectManager: EffectManager) : BeautyEngine {

    /**
     * While false, setComposerPath only records new nodes; enableBeauty(true) later sends all of
     * them at once.
     */
    private var beautyEnabled = true
    private var stickerEnabled = true
    /**
     * Insertion order is kept, so turning beauty back on sends the nodes in the order they were
     * added, and add refuses duplicates.
     */
    private val composerNodes = LinkedHashSet<String>()

    override fun init() {
        // Clearing first lets setComposerPath accept every stored node again instead of skipping
        // it as already known.
        composerNodes.clear()
        BeautyDataHelper.loadBeautyData().beautyBaseData.forEach {
            setComposerPath(it.composerNode?.node)
            applyBeautyData(it)
        }
        BeautyCache.beautyFilter?.let {
            setFilter(it.description)
            setFilterLevel(it.level)
        }
        BeautyCache.beautyStyle?.let {
            applyEffect(it.description)
            updateBeauty(it)
        }
        // A missing cached sticker becomes the empty string, which setSticker turns into null,
        // clearing any sticker.
        setSticker(BeautyCache.beautySticker.orEmpty())
    }

    override fun enableBeauty(enable: Boolean) {
        beautyEnabled = enable
        // Turning off sends an empty array but leaves composerNodes untouched, so turning on again
        // restores every node.
        effectManager.setComposeNodes(if (enable) composerNodes.toTypedArray() else arrayOf())
    }

    override fun enableSticker(enable: Boolean) {
        stickerEnabled = enable
        // Turning stickers back on does not restore the previous sticker; only the next setSticker
        // call does.
        if (!enable) {
            effectManager.setSticker(null)
        }
    }

    override fun setComposerPath(path: String?) {
        // A null or empty path, or one already tracked, returns early, so the same node is never
        // appended twice.
        if (path.isNullOrEmpty() || !composerNodes.add(path)) {
            return
        }
        if (beautyEnabled) {
            effectManager.appendComposeNodes(arrayOf(path))
        }
    }

    override fun applyBeautyData(data: BeautyBaseData?) {
        val node = data?.composerNode ?: return
        // Every key gets the same level; for example, a node with three keys and level 0.6 has all
        // three set to 0.6.
        node.keyArray.forEach { key ->
            effectManager.updateComposerNodeIntensity(node.node, key, data.level)
        }
    }

    override fun setFilter(filterName: String) {
        effectManager.setFilter(
            if (filterName.isEmpty()) null
            else File(BeautyHelperManager.effectResourceHelper.filterPath, filterName).absolutePath
        )
    }

    override fun setFilterLevel(level: Float) {
        effectManager.updateFilterIntensity(level)
    }

    override fun setSticker(stickerName: String) {
        if (!stickerEnabled) {
            return
        }
        effectManager.setSticker(
            if (stickerName.isEmpty()) null
            else BeautyHelperManager.effectResourceHelper.getStickerPath(stickerName)
        )
    }

    override fun applyEffect(effectPath: String?) {
        setComposerPath(effectPath)
    }

    override fun clearEffect(effectPath: String?) {
        // Paths that are not tracked are ignored, and a tracked path is removed from the effect
        // manager even while beauty is off.
        if (effectPath.isNullOrEmpty() || !composerNodes.remove(effectPath)) {
            return
        }
        effectManager.removeComposeNodes(arrayOf(effectPath))
    }

    /**
     * Style makeup: the first key (the filter part) follows level, the second (the makeup part)
     * follows styleLevel; other items set every key to level.
     */
    override fun updateBeauty(data: BeautyBaseData?) {
        val node = data?.composerNode ?: return
        // Example: keys [k0, k1, k2] with level 0.8 and styleLevel 0.5 receive 0.8, 0.5 and 0.8.
        node.keyArray.forEachIndexed { index, key ->
            val intensity = if (index == 1) data.styleLevel else data.level
            effectManager.updateComposerNodeIntensity(node.node, key, intensity)
        }
    }

    override fun destroy() {
        // Only the tracked set is emptied; nothing is sent to the effect manager here.
        composerNodes.clear()
    }
}
