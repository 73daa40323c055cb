/*
 * Builds the item lists for the beauty, reshape, detail, camera, filter, style makeup and sticker
 * panels, each item as a BeautyBaseData. The beauty and reshape list is built once, stored in
 * BeautyCache and, on later calls, reused with its icons refreshed from intensityByType, which
 * fillIntensityMap fills on first use. Sticker items are kept in stickList and built from a JSON
 * file plus an icon folder, and detail items come from scanning a folder for zip and png files.
 * Detail items are only produced once MakeupPartNames reports ready. The detail, filter, style and
 * sticker lists start with an entry carrying the none icon.
 */
package app.beauty

import com.bytedance.effect.R
import com.bytedance.labcv.common.model.EffectType
import com.bytedance.labcv.effect.manager.EffectDataManager
import com.bytedance.labcv.effect.model.ComposerNode
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import com.raltelio.rtc.config.BeautyData
import com.raltelio.rtc.ui.BeautyBaseData
import com.raltelio.rtc.ui.CameraSettingNewView
import com.raltelio.rtc.ui.StickJsonBean
import app.util.FileUtils
import app.json.JsonParser
import app.log.Logger
import java.io.File

/**
 * 美颜美型， 美妆 ，滤镜， 贴纸 数据加载
 */
object BeautyDataHelper {

    const val TAG = "beautyDataHelper"
    /**
     * Holds the result of loadStickers; while it is null or empty, the next loadStickers call
     * rebuilds it from disk.
     */
    var stickList: MutableList<BeautyBaseData>? = null

    /** 美颜类型 -> 图标 resId */
    @JvmStatic
    val intensityByType: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * The isNotEmpty guard makes every call after the first a no-op. Keys are the same type codes
     * loadBeautyData assigns, each mapped to the icon that item gets there, so a list taken from
     * the cache ends up with the same icons as a freshly built one.
     */
    fun fillIntensityMap() {
        if (intensityByType.isNotEmpty()) return

        intensityByType[66048] = R.drawable.ic_beauty_whiten
        intensityByType[65792] = R.drawable.ic_beauty_smooth
        intensityByType[66304] = R.drawable.ic_beauty_sharpen

        intensityByType[131584] = R.drawable.ic_beauty_cheek_reshape
        intensityByType[136448] = R.drawable.ic_reshape_eye_size
        intensityByType[131840] = R.drawable.ic_beauty_reshape_face_small
        intensityByType[132096] = R.drawable.ic_beauty_reshape_face_cut
        intensityByType[141824] = R.drawable.ic_reshape_nose_swing
        intensityByType[151808] = R.drawable.ic_reshape_mouth_zoom

        // 140544 shares ic_beauty_smooth with 65792, matching the resId given to that item in
        // loadBeautyData.
        intensityByType[140544] = R.drawable.ic_beauty_smooth
        intensityByType[132608] = R.drawable.ic_beauty_reshape_forehead
        intensityByType[140288] = R.drawable.ic_reshape_eye_remove_pouch
        intensityByType[132864] = R.drawable.ic_beauty_reshape_cheek
    }

    /** 优先读取缓存；无缓存时为全部项写入默认值与节点信息 */
    @JvmStatic
    fun loadBeautyData(): BeautyData {
        val beautyData = BeautyCache.beautyData


        // Must run before the cached branch below, which reads icons from this table.
        fillIntensityMap()

        // Cached path: every item's resId is reset from intensityByType by its type, and a type
        // missing from the table gets 0.
        return beautyData?.apply {
            beautyBaseData.forEach { it.resId = intensityByType[it.type] ?: 0 }
        } ?: run {

            val currentList = mutableListOf<BeautyBaseData>()
            // One area is used for both effect nodes and for every default intensity lookup below.
            val areaName = EffectType.STANDARD_ASIA
            val beautyNode = EffectDataManager.beautyNode(areaName)
            val reshapeNode = EffectDataManager.reshapeNode(areaName)


            // Beauty
            BeautyBaseData("美白").apply {
                // Inside each block, type is set first because getDefaultIntensity reads it, and
                // defaultValue is set before the ComposerNode is built so the node starts at that
                // value; get(0) takes the first value returned.
                type = 66048
                resId = R.drawable.ic_beauty_whiten
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(beautyNode, "whiten", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("磨皮").apply {
                type = 65792
                resId = R.drawable.ic_beauty_smooth
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(beautyNode, "smooth", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("锐化").apply {
                type = 66304
                resId = R.drawable.ic_beauty_sharpen
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(beautyNode, "sharp", defaultValue)
            }.also { currentList.add(it) }

            // Reshape
            BeautyBaseData("瘦脸").apply {
                isReverseAdjust = true
                type = 131584
                resId = R.drawable.ic_beauty_cheek_reshape
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Overall", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("大眼").apply {
                isReverseAdjust = true
                type = 136448
                resId = R.drawable.ic_reshape_eye_size
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Eye", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("小脸").apply {
                type = 131840
                resId = R.drawable.ic_beauty_reshape_face_small
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Face", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("窄脸").apply {
                isReverseAdjust = true
                type = 132096
                resId = R.drawable.ic_beauty_reshape_face_cut
                // Fixed default here, and 0.65f for the next item, instead of the area lookup used
                // by the other items.
                defaultValue = 0.5f
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_CutFace", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("瘦鼻").apply {
                isReverseAdjust = true
                type = 141824
                resId = R.drawable.ic_reshape_nose_swing
                defaultValue = 0.65f
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Nose", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("嘴型").apply {
                isReverseAdjust = true
                type = 151808
                resId = R.drawable.ic_reshape_mouth_zoom
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_ZoomMouth", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("祛法令纹").apply {
                type = 140544
                resId = R.drawable.ic_beauty_smooth
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                // This item and the one for 140288 use NODE_BEAUTY_4ITEMS rather than the beauty
                // or reshape node resolved above.
                composerNode = ComposerNode(EffectDataManager.NODE_BEAUTY_4ITEMS, "BEF_BEAUTY_SMILES_FOLDS", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("额头").apply {
                isReverseAdjust = true
                type = 132608
                resId = R.drawable.ic_beauty_reshape_forehead
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Forehead", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("祛黑眼圈").apply {
                type = 140288
                resId = R.drawable.ic_reshape_eye_remove_pouch
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(EffectDataManager.NODE_BEAUTY_4ITEMS, "BEF_BEAUTY_REMOVE_POUCH", defaultValue)
            }.also { currentList.add(it) }

            BeautyBaseData("瘦颧骨").apply {
                isReverseAdjust = true
                type = 132864
                resId = R.drawable.ic_beauty_reshape_cheek
                defaultValue = EffectDataManager.getDefaultIntensity(type, areaName).get(0)
                composerNode = ComposerNode(reshapeNode, "Internal_Deform_Zoom_Cheekbone", defaultValue)
            }.also { currentList.add(it) }


            // The cache gets its own ArrayList copy; from now on calls take the cached branch.
            BeautyCache.beautyData = BeautyData(ArrayList(currentList))
            // Non-null because it was assigned on the line above.
            BeautyCache.beautyData!!

        }

    }


    /** 扫描美颜细节目录中的 zip 文件和预览图 */
    @JvmStatic
    fun loadBeautyDetails(detailType: String): List<BeautyBaseData>? {
        // Returns null while MakeupPartNames is not yet ready, after starting its loading; the log
        // message reports that loading is in progress. Callers must therefore handle null.
        if (!MakeupPartNames.isReady()) {
            Logger.info(TAG, "美颜细节zip正在加载中")
            // Starts loading so a later call can find the helper ready.
            MakeupPartNames.ensureLoaded()
            return null
        }

        val templateFile = File("")
        // Keyed by file base name so a zip and a png with the same base merge into one item; the
        // linked map keeps first-seen order until the sort below.
        val beautyByName = linkedMapOf<String, BeautyBaseData>()

        if (templateFile.exists()) {
            Logger.info(TAG, "美颜细节path： ${templateFile.absolutePath}")

            val allFiles = templateFile.listFiles()
            if (allFiles.isNotEmpty()) {
                for (file in allFiles) {
                    Logger.info(TAG, "美颜细节子文件夹： ${file.absolutePath}")
                    val path = file.getAbsolutePath()
                    if (path.endsWith(".zip") || path.endsWith(".png")) {
                        val fileName = file.getName()
                        // Base is the text before the first dot, so both "look.v2.zip" and
                        // "look.png" give "look".
                        val baseName = fileName.split(".").get(0)

                        // The first file seen for a base creates the entry; the second fills in
                        // the other half.
                        if (beautyByName.get(baseName) == null) {
                            beautyByName.put(baseName, BeautyBaseData(""))
                        }

                        val beautyBaseData = beautyByName.get(baseName)
                        if (beautyBaseData != null) {
                            // Only a zip makes the item usable: it sets the path in description, a
                            // 0.11f intensity and level, and the base name as sortKey, so a png
                            // alone yields an item with just picPath.
                            if (path.endsWith(".zip")) {
                                beautyBaseData.description = path
                                beautyBaseData.defaultValue = 0.11f
                                beautyBaseData.styleLevel = 0.11f
                                beautyBaseData.sortKey = baseName
                                beautyBaseData.isDataFromZip = true
                            } else if (path.endsWith(".png")) {
                                beautyBaseData.picPath = path
                            }
                        }
                    }
                }

            }

        } else {
            // Without the folder the list holds only the none entry added below.
            MakeupPartNames.ensureLoaded()
            val error = Exception("getbeautyDetaailZipData==null")
            Logger.error(TAG, error)
        }


        // Orders by sortKey; since zip items use their base name, the order is alphabetical by
        // file name.
        val list = beautyByName.values.toList().sortedWith { a, b ->
            compareValues(a.sortKey, b.sortKey)
        }.toMutableList()

        //放一个空的在最前面
        val noneItem = BeautyBaseData("无").apply {
            resId = R.drawable.icon_beauty_none
            description = ""
        }
        // Inserted after sorting so it always stays at index 0.
        list.add(0, noneItem)

        return list
    }


    /** 相机设置项（翻转/镜像） */
    @JvmStatic
    fun createCameraItems(): ArrayList<BeautyBaseData> = arrayListOf(
        BeautyBaseData("翻转").apply { otherType = CameraSettingNewView.readSwitchId();resId = R.drawable.bg_switch_camera },
        BeautyBaseData("镜像").apply { otherType = CameraSettingNewView.readMirrorId();resId = R.drawable.bg_fliter_video }
    )

    /** 滤镜列表（固定项，默认强度 0.7） */
    @JvmStatic
    fun loadFilterItems(): ArrayList<BeautyBaseData> {
        val filterListData = mutableListOf<File>()
        val filterDirPath = BeautyHelperManager.effectResourceHelper!!.getFilterPath()

        val filterFolder = File(filterDirPath)
        if (filterFolder.exists() && filterFolder.isDirectory) {
            filterListData.addAll(listOf(*filterFolder.listFiles()))
        }


        // Eleven fixed entries; the first, with an empty first argument and the none icon, is the
        // "无" choice.
        val filterDataList = arrayListOf(
            BeautyBaseData("", R.drawable.icon_beauty_none, "无"),
            BeautyBaseData("Filter_01_38", R.drawable.roubai, "柔白"),
            BeautyBaseData("Filter_02_14", R.drawable.naiyou, "奶油"),
            BeautyBaseData("Filter_03_20", R.drawable.yangqi, "氧气"),
            BeautyBaseData("Filter_04_12", R.drawable.jiegeng, "桔梗"),
            BeautyBaseData("Filter_05_10", R.drawable.luolita, "洛丽塔"),
            BeautyBaseData("Filter_06_03", R.drawable.mitao, "蜜桃"),
            BeautyBaseData("Filter_07_06", R.drawable.makalong, "马卡龙"),
            BeautyBaseData("Filter_11_09", R.drawable.wuyu, "物语"),
            BeautyBaseData("Filter_12_08", R.drawable.beihaidao, "北海道"),
            BeautyBaseData("Filter_13_02", R.drawable.roubai, "日杂")
        )

        // Every entry, including the empty one, gets the same 0.7f default.
        filterDataList.forEach { it?.defaultValue = 0.7f }
        return filterDataList
    }


    @JvmStatic
    fun newBeautyMap(): HashMap<String, BeautyBaseData> {
        // Each call returns a new empty map, so callers never share state through it.
        return HashMap()
    }


    /** 风格妆列表，第一项为“无” */
    @JvmStatic
    fun loadMakeupStyles(): List<BeautyBaseData> {

        val dataList = mutableListOf<BeautyBaseData>()
        // Read once and shared by all ten styles: element 0 becomes defaultValue, element 1
        // becomes defaultStyleValue and styleLevel.
        val defaultIntensity = EffectDataManager.getDefaultIntensity(393216, EffectType.LITE_ASIA)
        val nodeTags = arrayOf("Filter_ALL", "Makeup_ALL")

        // Local builder so all styles get the same intensities, tags and isDataFromZip = false.
        fun dataItem(name: String, folder: String, index: Int, resId: Int): BeautyBaseData {
            return BeautyBaseData(name).apply {
                description = folder
                defaultValue = defaultIntensity.get(0)
                defaultStyleValue = defaultIntensity.get(1)
                styleLevel = defaultIntensity.get(1)
                // Keys run "1" to "10" in the order added.
                sortKey = index.toString()
                isDataFromZip = false
                this.resId = resId

                // The node receives the folder, both tags and the whole intensity array.
                composerNode = ComposerNode(folder, nodeTags, defaultIntensity)
            }
        }

        dataList.add(dataItem("白茶", "style_makeup/baicha", 1, R.drawable.icon_baicha))
        dataList.add(dataItem("冰川蓝瞳", "style_makeup/bingchuan", 2, R.drawable.icon_lantong))
        dataList.add(dataItem("没有小熊", "style_makeup/meiyouxiaoxiong", 3, R.drawable.icon_lantong))
        dataList.add(dataItem("气色", "style_makeup/qise", 4, R.drawable.icon_qise))
        dataList.add(dataItem("爱豆", "style_makeup/aidou", 5, R.drawable.icon_aidou))
        dataList.add(dataItem("优雅", "style_makeup/youya", 6, R.drawable.icon_youya))
        dataList.add(dataItem("C位", "style_makeup/cwei", 7, R.drawable.icon_cwei))
        dataList.add(dataItem("暖男", "style_makeup/nuannan", 8, R.drawable.icon_nuannan))
        dataList.add(dataItem("白皙", "style_makeup/baixi", 9, R.drawable.icon_baixi))
        dataList.add(dataItem("温暖", "style_makeup/wennuan", 10, R.drawable.icon_wennuan))

        val empty = BeautyBaseData("无").apply {
            resId = R.drawable.icon_beauty_none
            this.description = ""
        }
        // The none entry has no composerNode or sortKey; the returned list holds eleven items with
        // it at index 0.
        dataList.add(0, empty)


        return dataList

    }


    /** 贴纸数据加载 */
    fun loadStickers(): List<BeautyBaseData>? {


        // A null or empty cache triggers a full rebuild; otherwise the cached list is returned
        // untouched.
        if (stickList == null || stickList!!.isEmpty()) {

            val jsonFile = File(BeautyHelperManager.effectResourceHelper.getStickerPath("StickerResource.json"))
            val picFile = File(BeautyHelperManager.effectResourceHelper.getStickerIconPath())

            val iconFilePath = mutableMapOf<String, String>()
            // Maps each icon file's base name to its absolute path, e.g. "cat.png" gives key
            // "cat".
            if (picFile.exists()) {
                picFile.listFiles()?.forEach { file ->
                    val key = file.getName().split(".")[0]
                    iconFilePath[key] = file.absolutePath
                }
            }

            // A null file result returns null and leaves stickList as it was.
            val fileStr: String = FileUtils.readFileToString(jsonFile) ?: return null

            if (fileStr.isEmpty()) {
                return null
            }

            val stickJsonBean = JsonParser.fromJson(fileStr, StickJsonBean::class.java)

            //jsonStr转实体类 item的Dto类
            val stickItemBeanList: List<StickJsonBean.ResourceDTO.ListDTO>? = stickJsonBean?.getResource()?.getList()
            if (stickItemBeanList.isNullOrEmpty()) {
                // stickList is still null or empty at this point, so the caller gets no items.
                return stickList
            }

            // A new list replaces the cached one before items are added.
            stickList = mutableListOf()

            stickItemBeanList.forEachIndexed { index, it ->
                val beautyData = BeautyBaseData(it.getName()).apply {
                    description = it.getPath()
                    name = it.getName()
                    // Looks up the icon by the base name of the JSON icon field; an icon with no
                    // matching file leaves picPath null.
                    picPath = iconFilePath.get(it.getIcon().split(".")[0])
                    showType = 3
                    setHint(it.getHint())
                    // Keys follow the JSON order starting at "0".
                    sortKey = index.toString()
                }

                stickList?.add(beautyData)
            }

            val noneItem = BeautyBaseData("").apply {
                // "-1" marks the none entry, below every item key.
                sortKey = "-1"
                showType = 3
                resId = R.drawable.icon_beauty_none

            }
            // Added last but placed at index 0, ahead of the JSON items.
            stickList?.add(0, noneItem)
        }


        return stickList

    }

}
