/*
 * Screen where the signed-in user edits their profile. It loads the profile once in onCreate, then
 * fills the avatar, name, photo grid and detail rows. Each row is changed through a picker, a
 * dialog, an image upload or a separate text-editing screen. Every change goes through
 * updatePersonInfo, which posts one key/value pair and runs its UI callback only when the request
 * succeeds, so shown text changes only after the server accepts it. Nickname and avatar are also
 * pushed to the NIM user service after that success, and the photo grid re-sends its whole list
 * after each add, delete or cover change.
 */
package com.raltelio.home.me

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api3.createApi
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.data.BankChooseInfoConfig
import com.raltelio.framework.utils.data.Constellation
import com.raltelio.framework.utils.ext.setGone as hideView
import com.raltelio.framework.utils.ext.setVisible as showView
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.home.R
import com.raltelio.home.result.PersonInfoResult
import com.raltelio.home.result.Photo
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.config.SelectMimeType
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import ui.dialog.ActionSheetDialog
import ui.dialog.SmallToastDialog
import app.ext.isEqualTo
import app.ext.isNull
import app.ext.showToastOnMain
import app.format.TextFormatter
import app.ext.loadImage
import app.ext.loadImageWithPlaceholder
import image.loadResource
import app.dialog.EditNameDialog
import app.net.JsonBody
import app.net.RetrofitManager
import org.json.JSONArray
import org.json.JSONObject
import util.loadCityConfig
import app.ext.showToastOnMain as showToast

/**编辑个人信息 view*/
@NBSInstrumented
class MinePersonEditActivity : BaseActivity() {

    /**
     * Created once with the activity; setupPhotoList attaches it to the grid, and its data list is
     * what getPhotoData serializes.
     */
    private val pictureAdapter = PictureAdapter()
    /**
     * Cap on real photos; when the grid already holds this many, no empty "add" placeholder cell
     * is appended.
     */
    val maxPhotoCount = 6
    /**
     * Lazily built so it is only created on the first upload; it is handed to FileUpLoader, which
     * receives it alongside each upload.
     */
    private val loadingDialog by lazy {
        SmallToastDialog(this).apply {
            setDimAmount(0.5F)
            setMessage("上传中...")
        }
    }

    /**
     * Range 50 until 241 gives 191 entries, "50cm" through "240cm"; updatePersonInfo strips the
     * "cm" suffix so the server gets a number.
     */
    private val heightList: List<String> by lazy {
        mutableListOf<String>().apply {
            for (i in 50 until 241) {
                add("${i}cm")
            }
        }
    }

    /**
     * Gives 200 entries, "1kg" through "200kg"; the "kg" suffix is stripped in updatePersonInfo
     * before sending.
     */
    private val kgList: List<String> by lazy {
        mutableListOf<String>().apply {
            for (i in 1 until 201) {
                add("${i}kg")
            }
        }
    }

    /**
     * Gives 83 entries, "18" through "100", with no unit, so the chosen string is posted
     * unchanged.
     */
    private val ageList: List<String> by lazy {
        mutableListOf<String>().apply {
            for (i in 18 until 101) {
                add("$i")
            }
        }
    }

    /**
     * Built in the order of Constellation.values(), so a picker index here is also an index into
     * that enum array, which showListPicker and fillPersonInfo both rely on.
     */
    private val xzList: List<String> by lazy {
        mutableListOf<String>().apply {
            for (item in Constellation.values()) {
                add(item.title)
            }
        }
    }

    /**
     * The chosen text itself is posted as "emotion", and fillPersonInfo shows whatever text the
     * server returns for that field.
     */
    private val loveStatusList: List<String> by lazy {
        mutableListOf<String>().apply {
            add("保密")
            add("单身")
            add("恋爱中")
            add("未婚")
            add("已婚")
        }
    }

    /**
     * Loaded on first use by a city or hometown click; if it yields null, showCityPicker returns
     * without showing anything.
     */
    private val cityConfig by lazy { loadCityConfig(this) }

    /**
     * Both launchers are field initializers because the Activity Result API requires registration
     * before the activity reaches STARTED; each result is delivered to the matching on…Result
     * method.
     */
    private val nameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onNameResult(it)
    }
    val introduceEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onIntroduceResult(it)
        }

    /**
     * Shows a two-level picker, with provinces in the first column and that province's cities in
     * the second, and posts the choice under the given key, which is "city" or "hometown".
     * childList is built in the same order as list, so options2 always indexes into
     * list[options1].citys.
     */
    private fun showCityPicker(title: String, config: BankChooseInfoConfig?, textView: TextView, type: String) {
        config ?: return
        val list = config.bankCityName
        val childList = mutableListOf<List<BankChooseInfoConfig.BankLocation>>()
        list.forEach {
            childList.add(it.citys)
        }
        val pickerView = OptionsPickerBuilder(
            this,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int,
                    options2: Int,
                    options3: Int,
                    v: View?
                ) {
                    val province = list[options1]
                    var pickerString = province.name
                    val city = province.citys[options2]
                    // The JSON object holding province and city becomes the value of key type in
                    // the request body.
                    val jsonObject = JSONObject()
                    // A city with no name or id 0, or one named the same as its province, is
                    // stored with city equal to the province and shown as the province alone;
                    // otherwise the two names are concatenated, so province "A" with city "B"
                    // shows "AB".
                    if (city.name.isNullOrEmpty() || city.id == 0L) {
                        pickerString = province.name
                        jsonObject.put("province", province.name)
                        jsonObject.put("city", province.name)
                    } else {
                        if (province.name == city.name) {
                            pickerString = province.name
                            jsonObject.put("province", province.name)
                            jsonObject.put("city", province.name)
                        } else {
                            pickerString = province.name + city.name
                            jsonObject.put("province", province.name)
                            jsonObject.put("city", city.name)
                        }
                    }
                    //更新个人信息
                    updatePersonInfo(type, jsonObject) {
                        textView.text = pickerString
                    }
                }
            }
        )
            .setTitleText(title)
            .build<BankChooseInfoConfig.BankLocation>()
        pickerView.setPicker(list, childList)
        pickerView.show()
    }

    /**
     * Single-column picker; location is the row selected when it opens, 0 unless given. The height
     * click passes heightList.indexOf("160cm") = 110, and the weight click passes
     * kgList.indexOf("50kg") = 49.
     */
    private fun showListPicker(title: String, data: List<String>, textView: TextView, type: String, location: Int = 0) {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(
            this,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int,
                    options2: Int,
                    options3: Int,
                    v: View?
                ) {
                    // For height this is e.g. "160cm", which updatePersonInfo turns into 160
                    // before posting; the TextView still gets the suffixed text.
                    val s = data[options1]
                    //更新个人信息
                    if (type == "constellation") {
                        // For constellation, the server gets Constellation.values()[options1].code
                        // rather than the shown text. This only works while xzList is built in the
                        // same order as Constellation.values().
                        updatePersonInfo(type, Constellation.values()[options1].code) {
                            textView.text = s
                        }
                    } else {
                        updatePersonInfo(type, s) {
                            textView.text = s
                        }
                    }
                }
            }
        )
            .setTitleText(title)
            .build<String>()
        //列表选择器
        pvOptions.setPicker(data)
        // Applied after setPicker so the preselected row exists in the data.
        pvOptions.setSelectOptions(location)
        pvOptions.show()
    }


    /**
     * 展示个人信息
     * */
    private fun fillPersonInfo(result: PersonInfoResult) {
        // 设置性别
        findViewById<TextView?>(R.id.tvSex)?.text = if (result.sex.isEqualTo(2)) {
            "女"
        } else {
            "男"
        }
        // 设置身高
        findViewById<TextView?>(R.id.tvHeight)?.text = TextFormatter.formatNumber(result.height)
        //设置所在城市
        findViewById<TextView?>(R.id.tvCity)?.text = TextFormatter.formatText(result.city?.province)
        //设置星座
        findViewById<TextView?>(R.id.tvXz)?.text = result.constellation.takeIf { !it.isNull() && it!! >= 0 }?.let {
            // The stored constellation is used as an index into Constellation.values(); null or a
            // negative value shows "无", e.g. 0 shows the first enum entry's title.
            Constellation.values()[it].title
        } ?: "无"
        //设置年龄
        findViewById<TextView?>(R.id.tvAge)?.text = TextFormatter.formatNumber(result.age)
        //设置体重
        findViewById<TextView?>(R.id.tvKg)?.text = TextFormatter.formatNumber(result.weight)
        //设置家乡
        findViewById<TextView?>(R.id.tvHome)?.text = TextFormatter.formatText(result.hometown?.province)
        //设置情感状态
        findViewById<TextView?>(R.id.tvLoveStatus)?.text = TextFormatter.formatText(result.emotion)
        //设置自我介绍
        findViewById<TextView?>(R.id.tvMineIntroduce)?.text = TextFormatter.formatText(result.introduce)
    }

    /**自我介绍返回*/
    private fun onIntroduceResult(result: ActivityResult?) {
        // Reads the edited text from the "content" extra; a cancelled screen or empty text leaves
        // the introduction untouched and sends nothing.
        val content = result?.data?.getStringExtra("content")
        if (content.isNullOrEmpty()) return
        updatePersonInfo("introduce", content) {
            findViewById<TextView?>(R.id.tvMineIntroduce)?.text = content
        }
    }

    /**用户名返回*/
    private fun onNameResult(result: ActivityResult?) {
        // Same flow as the introduction, but a successful nickname update is also mirrored to NIM.
        val content = result?.data?.getStringExtra("content")
        if (content.isNullOrEmpty()) return
        updatePersonInfo("nickname", content) {
            findViewById<TextView?>(R.id.tvName)?.text = content
            //更新网易云信userinfo
            updateNimUserInfo(UserInfoFieldEnum.Name, content)
        }
    }

    /**
     * Wires every profile row; must run after setContentView because each handler is attached
     * through findViewById, which needs the inflated layout.
     */
    private fun initClick() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //头像
        findViewById<RelativeLayout>(R.id.itemHead).setOnClickListener { view ->
            uploadImage { it ->
                //更新个人信息
                updatePersonInfo("avatar", it) {
                    // Runs only after both the upload and the server update succeed; the uploaded
                    // URL string is shown locally and sent to NIM as the new avatar.
                    findViewById<RoundImageView>(R.id.rivHead).loadImage(it)
                    //更新网易云信userinfo
                    updateNimUserInfo(UserInfoFieldEnum.AVATAR, it)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //用户名
        findViewById<RelativeLayout>(R.id.itemName).setOnClickListener { view ->
            val dialog = EditNameDialog(this)
            // Empty or null names are ignored; otherwise the same server-then-NIM order as the
            // name result applies.
            dialog.setListener(object : EditNameDialog.NameSubmitListener {
                override fun onSubmit(name: String?) {
                    if (!name.isNullOrEmpty()) {
                        //更新个人信息
                        updatePersonInfo("nickname", name) {
                            findViewById<TextView?>(R.id.tvName)?.text = name
                            //更新网易云信userinfo
                            updateNimUserInfo(UserInfoFieldEnum.Name, name)
                        }
                    }
                }
            })
            dialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //性别
        findViewById<RelativeLayout>(R.id.itemSex).setOnClickListener { view ->
            "性别不可更改".showToastOnMain()
            // Sex can't be edited here; the row only shows a toast and sends no request.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //身高
        findViewById<RelativeLayout>(R.id.itemHeight).setOnClickListener { view ->
            showListPicker("选择你的身高", heightList, findViewById(R.id.tvHeight), "height", heightList.indexOf("160cm"))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //年龄
        findViewById<RelativeLayout>(R.id.itemAge).setOnClickListener { view ->
            showListPicker("选择你的年龄", ageList, findViewById(R.id.tvAge), "age")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //体重
        findViewById<RelativeLayout>(R.id.itemKg).setOnClickListener { view ->
            showListPicker("选择你的体重", kgList, findViewById(R.id.tvKg), "weight", kgList.indexOf("50kg"))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //城市
        findViewById<RelativeLayout>(R.id.itemCity).setOnClickListener { view ->
            showCityPicker("选择你的城市", cityConfig, findViewById(R.id.tvCity), "city")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //家乡
        findViewById<RelativeLayout>(R.id.itemHome).setOnClickListener { view ->
            showCityPicker("选择你的城市", cityConfig, findViewById(R.id.tvHome), "hometown")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //星座
        findViewById<RelativeLayout>(R.id.itemXz).setOnClickListener { view ->
            showListPicker("选择你的星座", xzList, findViewById(R.id.tvXz), "constellation")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //情感状态
        findViewById<RelativeLayout>(R.id.itemLoveStatus).setOnClickListener { view ->
            showListPicker("选择你的情感状态", loveStatusList, findViewById(R.id.tvLoveStatus), "emotion")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //自我介绍
        findViewById<RelativeLayout>(R.id.itemMineIntroduce).setOnClickListener { view ->
            val intent = Intent(this, MineEditActivity::class.java)
            // Passes the length limit, title and hint to MineEditActivity, which returns the text
            // through the "content" extra read in onIntroduceResult.
            intent.putExtra("maxcount", 50)
            intent.putExtra("title", "自我介绍")
            intent.putExtra("hint", "写一段话介绍你自己吧")
            introduceEditLauncher.launch(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 初始化相册list
     * */
    private fun setupPhotoList(list: MutableList<Photo>?) {
        // Three columns, so the six-photo cap fills two rows.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = pictureAdapter
        // With no photos, the grid shows a single empty Photo that acts as the "add" cell.
        if (list.isNullOrEmpty()) {
            pictureAdapter.setNewInstance(mutableListOf(Photo()))
        } else {
            // Appends the add cell when there is room, e.g. 4 photos become 5 cells; with 6 photos
            // no add cell is shown. This mutates the list passed in from the profile result.
            if (list.size < maxPhotoCount) {
                list.add(Photo())
            }
            pictureAdapter.setNewInstance(list)
        }
    }

    /**
     * 相册图片适配器
     */
    inner class PictureAdapter :
        BaseQuickAdapter<Photo, BaseHolder>(R.layout.item_edit_mine_picture) {

        /**
         * 如果相册没有实体数据或最后一个有数据，则添加一个空的实体数据
         * */
        fun addEmptyPhotoItem() {
            // Adds a placeholder when the list is empty (lastOrNull is null, so the comparison is
            // not true) or its last item has a URL, and fewer than six items exist; [a, b] becomes
            // [a, b, empty], while [a, empty] is left as it is.
            if (data.lastOrNull()?.url?.isEmpty() != true && data.size < maxPhotoCount) {
                data.add(Photo())
            }
        }

        /**
         * 获取相册全部数据
         * */
        fun getPhotoData(): JSONArray {
            // Serializes only items with a URL, so the trailing placeholder is never sent;
            // sequence is the item's adapter position and cover is sent as stored.
            val jsonArray = JSONArray()
            data.forEachIndexed { index, photo ->
                if (photo.url.isNotEmpty()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("sequence", index)
                    jsonObject.put("url", photo.url)
                    jsonObject.put("cover", photo.cover)
                    // Each object goes at its adapter index; since only the last cell can be
                    // empty, indexes of real photos run without gaps.
                    jsonArray.put(index, jsonObject)
                }
            }
            return jsonArray
        }

        @SuppressLint("NotifyDataSetChanged")
        fun removePhotoData(position: Int) {
            // The item leaves the adapter before the request is made, and the add cell is restored
            // and the grid redrawn only in the success callback.
            removeAt(position)
            //更新个人信息
            updatePersonInfo("photos", getPhotoData()) {
                addEmptyPhotoItem()
                notifyDataSetChanged()
            }
        }

        /**
         * 将指定下表的photo换成封面
         * */
        fun setCoverData(position: Int) {
            // Marks exactly the item at position as cover and clears the flag on all others, so at
            // most one cover exists.
            data.forEachIndexed { i, photo ->
                photo.cover = (position == i)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(holder: BaseHolder, item: Photo) {
            // Each cell is either the add cell (empty URL) or a real photo; click listeners are
            // set or cleared in every branch because holders are reused between items.
            val layoutUi = holder.getView<RelativeLayout>(R.id.layoutUi)
            val rivPic = holder.getView<RoundImageView>(R.id.rivPic)
            val tvCover = holder.getView<TextView>(R.id.tvCover)

            // Add cell: hides the photo overlay and shows the add image; clicking uploads a new
            // image into this item.
            if (item.url.isEmpty()) {
                //图片为空或最后一个为空
                layoutUi.hideView()
                rivPic.loadResource(R.drawable.mine_pic_add)
                rivPic.setOnClickListener { view ->
                    uploadImage { it ->
                        item.url = it
                        // The position is read at upload time, so a photo uploaded into the first
                        // cell becomes the cover automatically.
                        if (holder.bindingAdapterPosition == 0) {
                            item.cover = true
                        }
                        //更新个人信息
                        updatePersonInfo("photos", getPhotoData()) {
                            addEmptyPhotoItem()
                            notifyDataSetChanged()
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                //相册有实体数据
                layoutUi.showView()
                rivPic.loadImageWithPlaceholder(item.url, R.drawable.mine_pic_add, R.drawable.mine_pic_add, R.drawable.mine_pic_add)
                if (item.cover) {
                    //当前item是封面
                    tvCover.showView()
                    // The cover photo has no click action, so it can't be deleted or re-marked
                    // from the grid; another photo must be made cover first.
                    rivPic.setOnClickListener(null)
                } else {
                    //当前item不是封面
                    tvCover.hideView()
                    // Non-cover photos open an action sheet whose item 0 makes this photo the
                    // cover and item 1 deletes it.
                    rivPic.setOnClickListener { view ->
                        ActionSheetDialog.Builder(context)
                            .setItems(arrayOf("设为封面", "删除"))
                            .setDimAmount(0.3f)
                            .setOnItemClickListener { _, position ->
                                when (position) {
                                    // The cover flags change locally before the request; the grid
                                    // is redrawn only once the server accepts the new list.
                                    0 -> {
                                        //设为封面
                                        setCoverData(holder.bindingAdapterPosition)
                                        //更新个人信息
                                        updatePersonInfo("photos", getPhotoData()) {
                                            notifyDataSetChanged()
                                        }
                                    }
                                    // bindingAdapterPosition is read at click time, so it reflects
                                    // the cell's current position after earlier removals.
                                    1 -> {
                                        // 删除 并且如果当前最后一个数据不是空的，补一条空数据插入在最后
                                        removePhotoData(holder.bindingAdapterPosition)
                                    }
                                    else -> {}
                                }
                            }
                            .show()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        // Pads the statusBar view under the system status bar with dark status-bar text; returning
        // true lets the base class apply it.
        bar?.statusBarView(findViewById<View>(R.id.statusBar))?.statusBarDarkFont(true)?.init()
        return true
    }

    private fun loadPersonInfo() {
        // Loads the current user's profile; this request is tied to the activity lifecycle and has
        // retry settings, unlike updatePersonInfo.
        createApi(RetrofitManager.instance).getPersonalInfo(UserUtils.userId)
            .bindLifecycle(lifecycle)
            .setRetry(3, 1000)
            .enqueueWithCallbacks({
                // A response without data leaves all views at their layout defaults.
                if (it?.data != null) {
                    val result = it.data ?: return@enqueueWithCallbacks
                    //头像
                    findViewById<RoundImageView>(R.id.rivHead).loadImage(result.avatar)
                    //名字
                    findViewById<TextView>(R.id.tvName).text = result.nickname
                    //相册
                    setupPhotoList(result.photos)
                    //详细信息
                    fillPersonInfo(result)
                }
            }, {
                // The generic failure toast appears only when the error carries no message.
                if (it?.errorMsg == null) {
                    "请求失败".showToastOnMain()
                }
            })
    }

    /**
     * Picks one image and uploads it through FileUpLoader with the loading dialog; callers treat
     * the String passed to uploadSuccess as the image URL.
     */
    fun uploadImage(uploadSuccess: (String) -> Unit) {
        FileUpLoader.selectMedia(
            SelectMimeType.ofImage(),
            1024,
            loadingDialog,
            uploadSuccess
        )
    }

    /**
     * Sends a one-field update map to the NIM user service; callers invoke it only after the
     * server update has succeeded.
     */
    fun updateNimUserInfo(userInfoFieldEnum: UserInfoFieldEnum, value: Any) {
        val fields = mutableMapOf<UserInfoFieldEnum, Any>()
        fields[userInfoFieldEnum] = value
        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
    }

    /**
     * 更新个人信息接口
     * */
    fun updatePersonInfo(key: String, value: Any, onSuccess: () -> Unit) {
        // The unit check runs on every String value whatever the key, so any text ending in "cm"
        // or "kg" whose prefix parses as an integer is sent as a number; "160cm" becomes 160,
        // while "abc cm" stays a string.
        var any: Any = value
        if (any is String) {
            // 身高、体重带单位的选项转换为数字，其他文本保持原样
            if (any.endsWith("cm")) {
                any = any.split("cm")[0].toIntOrNull() ?: any
            } else if (any.endsWith("kg")) {
                any = any.split("kg")[0].toIntOrNull() ?: any
            }
        }
        // The body holds exactly one key, so each call updates one profile field; onSuccess runs
        // only on success, and failure shows the server message or "更新失败".
        val body = JsonBody().put(key, any)
        createApi(RetrofitManager.instance).postPersonalInfo(body.toRequestBody())
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks({
                // 更新成功
                onSuccess.invoke()
            }, {
                // 更新失败
                (it?.errorMsg ?: "更新失败").showToast()
            })
    }

    /**
     * Order matters here: the layout is set before initClick and loadPersonInfo, which both look
     * up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MinePersonEditActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_person_edit)
        initClick()
        loadPersonInfo()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * Hands each touch event to the gesture instrumentation before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Only defers to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    /**
     * The instrumentation begin and end calls wrap the super call so the restart step is measured.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MinePersonEditActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }


    override fun onResume() {
        // Same begin/end wrapping around the resume step.
        NBSAppInstrumentation.activityResumeBeginIns(MinePersonEditActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onStart() {
        // Reports the start to the application state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(MinePersonEditActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    override fun onStop() {
        // Reports the stop to the same monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(MinePersonEditActivity::class.java.name)
        super.onStop()
    }

}
