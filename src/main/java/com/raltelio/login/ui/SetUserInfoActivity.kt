/*
 * Runs a profile screen where the user sets or edits a nickname, an avatar and a gender, plus an
 * invite code only when first completing the profile, and then submits them and moves on to the
 * home screen. The router injects isModify in onCreate, and that flag decides both the layout and
 * which fields the request body carries. For the avatar, the action sheet opens the camera (after
 * a permission check) or the gallery; the companion crop launchers record cropPath; getToken
 * fetches an upload token; uploadPic uploads the file, stores the returned URL in avatarUrl and
 * calls uploadAvatorSuccess to show it. On submit, checkTextIsEmpty gates updateUserInfo, which
 * builds the body, sends it and, on success or certain error codes, calls toMainPage to update
 * UserCache, log into IM and open the home screen.
 */
package com.raltelio.login.ui

import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ext.joinPath
import app.ext.navigateTo
import app.ext.setDrawableResource
import app.ext.showToastOnMain
import ui.dialog.ActionSheetDialog
import ui.dialog.SmallToastDialog
import app.image2.ImageLoader
import app.image2.PictureImageEngine
import app.util.FileUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.im.utils.ImLogInHelper
import com.raltelio.login.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welnotix.xlogs.sdk.xlog.QiniuToken
import com.welnotix.xlogs.sdk.xlog.XFileUpLoader
import com.yalantis.ucrop.UCrop
import app.net.JsonBody
import app.net.RetrofitManager
import app.api.ApiRequest
import app.log.Logger
import java.io.File
import java.util.ArrayList
import m5.FileTokenApi
import app.analytics.EventTracker
import com.alibaba.android.arouter.launcher.ARouter as Router
import com.permissionx.guolindev.PermissionX

@Route(path = "/login/SetUserInfoActivity")

class SetUserInfoActivity : BaseActivity() {

    /**
     * Keeps uploadPic from starting a second upload while one is running; it is set before the
     * upload starts and reset in both the success and failure callbacks.
     */
    var isUploading = false

    var tag = "SetUserInfoActivity"

    @JvmField
    @Autowired(name = "isModify")
    var isModify = false //是否是用户修改信息


    /**
     * Absolute crop output path inside cacheDir, written by startCrop or startCropWithModel before
     * UCrop starts; the result callbacks upload this file only if it exists.
     */
    var cropPath = ""

    /**
     * Holds the uploaded avatar URL, or the cached avatar in edit mode; when empty, the gender
     * default from getDefaultHead is used both in the request body and in isAvatarChanged.
     */
    var avatarUrl = ""

    /**
     * Replaced in setViewClick with a callback that shows the uploaded image; uploadPic calls it
     * after a successful upload with the new URL.
     */
    var uploadAvatorSuccess: (String) -> Unit = {

    }

    /**
     * Asks for camera and storage permissions on the top activity from ActivityHolder and runs
     * onAgree only if all of them are granted; the cast throws if that activity is not a
     * FragmentActivity.
     */
    private fun initPermission(onAgree: () -> Unit) {
        val topActivity = ActivityHolder.topActivity() as FragmentActivity
        PermissionX.init(topActivity)
            .permissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, grantedList, deniedList ->
                handlePermissionResult(onAgree, allGranted, grantedList, deniedList)
            }
    }

    private fun handlePermissionResult(
        onAgree: () -> Unit,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // When any permission is denied, onAgree is skipped and nothing else is shown to the user.
        if (allGranted) {
            onAgree()
        }
    }

    /**
     * Despite its name, returns true when the nickname is valid, meaning non-empty and at most 10
     * characters; a 10-character name passes, while an 11-character name shows a toast and returns
     * false.
     */
    private fun checkTextIsEmpty(): Boolean {
        val etName: EditText = findViewById(R.id.etName)
        val editableText = etName.text
        if (editableText.isNullOrEmpty()) {
            "".showToastOnMain()
            return false
        }
        if (editableText.length > 10) {
            "昵称不可超过十个字".showToastOnMain()
            return false
        }
        return true
    }

    /**
     * Picks the default avatar URL from the gender currently selected, so the URL follows any
     * gender change made before submit.
     */
    fun getDefaultHead(): String {
        val genderView: SetGenderView = findViewById(R.id.genderView)
        return if (genderView.isMale()) {
            "https://media.example/473cb8d87774b8355bca.jpg"
        } else {
            "https://media.example/4870b54105d686f51b82.jpg"
        }
    }


    /**
     * 构建用户信息接口的请求体参数
     * @return JsonBody
     */
    fun getUpdateUserRequestBody(): JsonBody {
        // 获取用户输入的昵称
        val etName: EditText = findViewById(R.id.etName)
        val nickname = etName.text
        // 获取上传头像成功获取的URL
        val avatarUrl = avatarUrl

        val body = JsonBody()
        // In edit mode only changed fields are added, so a submit where neither avatar nor name
        // changed carries at most the invite code; otherwise avatar, gender and nickname are
        // always sent.
        if (isModify) {
            // 在修改个人信息的情况下，仅当头像或昵称有改变时，才将其加入请求体中
            if (isAvatarChanged()) {
                // Sends the gender default when no avatar was uploaded, which keeps the value
                // consistent with what isAvatarChanged compared.
                body.put("avatar", avatarUrl.ifEmpty { getDefaultHead() })
            }
            if (isNameChanged()) {
                body.put("nickname", nickname)
            }
        } else {
            // 在完善个人信息的情况下，始终将头像、性别和昵称加入请求体中
            val genderView: SetGenderView = findViewById(R.id.genderView)
            // Gender is encoded as 1 for male and 2 otherwise, matching the sex == 1 check in
            // fillUserInfo.
            body.put("avatar", avatarUrl.ifEmpty { getDefaultHead() })
                .put("", if (genderView.isMale()) 1 else 2)
                .put("nickname", nickname)
        }

        // 获取用户输入的邀请码
        val etInvite: EditText = findViewById(R.id.etInvite)
        val text = etInvite.text
        // The invite code is added only when it is non-empty; in edit mode the field is hidden in
        // onCreate.
        if (!text.isNullOrEmpty()) {
            body.put("inviteCode", etInvite.text)
        }

        return body
    }

    /**
     * 获取七牛云上传token，再将头像上传至七牛云存储。
     * @param path 本地头像文件的路径。
     */
    fun getToken(path: String) {
        // Requests a token for a jpg file; on success it builds a QiniuToken from the response's
        // domain, file name and token and hands it to uploadPic. On failure it only reports and
        // logs the error, with no toast and no retry.
        FileTokenApi.create(RetrofitManager.instance).getFileToken(
            "jpg"
        ).subscribe({
            it?.let { response ->
                // 获取处理后的图片URL、文件名和上传token等信息
                val picDomain = response.data!!.picDomain
                val fileName = response.data!!.fileName
                val token = response.data!!.token
                // 调用uploadPic方法，将本地文件上传至七牛云存储，并获取对应资源URL
                uploadPic(path, data = QiniuToken(picDomain, fileName, token))
            }
        }, {
            ElkParams.report {
                event = "setInfo"
                event_type = "get_qiniu_token_failed"
                content = "msg:${it?.errorMsg ?: ""}"
            }
            Logger.error(
                tag, "msg:${it?.errorMsg ?: ""}"
            )
        }


        )

    }

    /**
     * 判断当前头像是否有修改，即默认值和当前值不一致
     */
    fun isAvatarChanged(): Boolean {
        // Example: a new user with no upload and male selected gets the male default URL here;
        // with no cached avatar, pre is "", so the result is true.
        val current = avatarUrl.ifEmpty {
            getDefaultHead()
        }
        // When there is no cached user, the previous value counts as empty, so any avatar counts
        // as changed.
        val pre = UserCache.userInfo?.avatar ?: ""
        return current != pre
    }

    /**
     * Lets an edit-mode submit go through when only the invite code is filled, even if avatar and
     * name are unchanged.
     */
    fun isInviteFilled(): Boolean {
        val etInvite: EditText = findViewById(R.id.etInvite)
        val current = etInvite.text.toString()
        return current.isNotEmpty()
    }

    /**
     * @return Boolean 当前昵称是否有修改，即默认值和当前值不一致
     *
     */
    fun isNameChanged(): Boolean {
        val etName: EditText = findViewById(R.id.etName)
        val current = etName.text.toString()
        // Compares the raw field text with the cached nickname; with no cached user, any non-empty
        // name counts as changed.
        val pre = UserCache.userInfo?.nickName ?: ""
        return current != pre
    }

    private fun openGallery(
    ) {
        // Single-image gallery pick; the crop engine must be attached before forResult so cropping
        // runs before onResult.
        var selectModel =
            PictureSelector.create(this@SetUserInfoActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(
                    PictureImageEngine
                )
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
        setGalleryCropEngine(selectModel)
        selectModel.forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: ArrayList<LocalMedia?>) {
                // Ignores the result list and uploads only the crop output; if no crop file exists
                // at cropPath, nothing is uploaded.
                if (FileUtils.exists(cropPath)) {
                    getToken(
                        cropPath
                    )
                }

            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Routes camera crops to startCrop with this activity, so the crop writes cropPath on this
     * instance.
     */
    fun setCameraCropEngine(pictureSelectionCameraModel: PictureSelectionCameraModel) {
        pictureSelectionCameraModel.setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
            startCrop(
                this,
                fragment,
                currentLocalMedia,
                dataSource,
                requestCode
            )
        }
    }

    /**
     * Routes gallery crops to startCropWithModel in the same way as the camera path.
     */
    fun setGalleryCropEngine(pictureSelectionModel: PictureSelectionModel) {
        pictureSelectionModel.setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
            startCropWithModel(
                this,
                fragment,
                currentLocalMedia,
                dataSource,
                requestCode
            )
        }
    }

    /**
     * Runs in edit mode only. It fills gender, avatar and nickname from the cache and seeds
     * avatarUrl with the cached avatar, so isAvatarChanged stays false until a new upload; a null
     * cache leaves the screen unchanged.
     */
    fun fillUserInfo() {
        val data = UserCache.userInfo
        if (data != null) {
            val genderView: SetGenderView = findViewById(R.id.genderView)
            genderView.setMale(data.sex == 1)

            val avatar = data.avatar
            avatarUrl = avatar.orEmpty()
            ImageLoader.display(avatar, findViewById(R.id.imHead))
            val etName: EditText = findViewById(R.id.etName)
            etName.setText(data.nickName)
        }
    }

    /**
     * Replaces all existing filters on the field. The filter checks the whole inserted text, so a
     * lone space or newline is dropped, while a multi-character insertion such as "a b" is kept as
     * it is.
     */
    fun setNameFilter(et: EditText) {
        //名字不能输入空格
        et.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source == " " || source.toString().contentEquals("\n")) {
                    ""
                } else {
                    // Returning null tells InputFilter to accept the inserted text unchanged.
                    null
                }
            }
        )
    }


    /**
     * 绑定视图点击事件和相关功能处理。
     * 初始化编辑弹框以及点击事件处理，设置性别视图点击事件处理。
     * 设置提交按钮的点击事件处理函数。
     * 初始化昵称输入框的过滤规则以及焦点监听器。
     */
    fun setViewClick() {
        // 初始化编辑弹框
        val actionSheet = ActionSheetDialog.Builder(this)
            .setCancelText("")
            .setCancelable(true)
            .setDimAmount(0.5f)
            .setItems(
                arrayOf(
                    "",
                    ""
                )
            )
            .setOnItemClickListener { _, position ->
                when (position) {
                    // The camera option goes through the permission request; the gallery option
                    // opens without one.
                    0 -> {
                        initPermission(
                            onAgree = { openCamera() }
                        )
                    }

                    1 -> {
                        openGallery()
                    }
                }
            }.build()

        // 绑定头像编辑按钮的点击事件
        findViewById<ImageView>(R.id.imHeadEdit).setClickDelay {
            // 在点击事件处理中显示编辑弹框
            actionSheet.show()
        }

        // 设置性别切换的点击事件处理
        val genderView: SetGenderView = findViewById(
            R.id.genderView
        )
        // it is true for male. The shown image switches to the matching default only while no
        // avatar has been uploaded, so an uploaded avatar is never replaced by a gender change.
        genderView.genderChange = {
            EventTracker.track("")
            // 当用户未上传自定义头像时，根据性别显示相应的默认头像
            if (avatarUrl.isEmpty()) {
                if (it) {
                    // 显示男性默认头像
                    findViewById<ImageView>(
                        R.id.imHead
                    ).setDrawableResource(R.drawable.bg_default_male)
                } else {
                    // 显示女性默认头像
                    findViewById<ImageView>(
                        R.id.imHead
                    ).setDrawableResource(R.drawable.bg_default_female)
                }
            }
        }

        // 如果是修改用户信息，则性别设置为不可改
        if (isModify) {
            // Gender is locked in edit mode, which matches getUpdateUserRequestBody leaving gender
            // out of the body in that mode.
            genderView.disableGenderButtons()
        }

        // 定义上传成功后的回调函数
        this.uploadAvatorSuccess = { url ->
            // 将上传成功的图片URL设置到头像图片控件中
            ImageLoader.display(url, findViewById(R.id.imHead))
        }

        // 设置提交按钮的点击事件处理函数，提交按钮可能不存在，需判空
        findViewById<TextView?>(R.id.tvSumbit)?.setClickDelay {
            // Submits only when the nickname passes the length and empty checks.
            if (checkTextIsEmpty()) {
                // 提交用户信息
                updateUserInfo()
            }
        }

        // 初始化昵称输入框的过滤规则
        setNameFilter(findViewById(R.id.etName))

        // 初始化昵称输入框的焦点监听器
        findViewById<EditText>(
            R.id.etName
        ).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventTracker.track("")

            }
        }

        // 初始化邀请码输入框的焦点监听器
        findViewById<EditText>(
            R.id.etInvite
        ).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventTracker.track("")
            }
        }
    }

    /**
     * In edit mode with nothing changed, it shows a toast and closes without a request. Otherwise
     * it shows a loading dialog, sends the body, goes home on success, and on failure shows the
     * server message; some error codes still go home, and the rest are logged and reported while
     * the screen stays open.
     */
    private fun updateUserInfo() {
        if (isModify) {
            // 先检查相关信息是否有更改
            if (!isAvatarChanged() && !isNameChanged() && !isInviteFilled()) {
                "".showToastOnMain()
                finish()
                return
            }
        }
        var loading = SmallToastDialog(this)
        loading.show()
        // The body is read at this moment, so the gender default and the field values reflect the
        // screen as it is at submit time.
        val body = getUpdateUserRequestBody().toRequestBody()
        ApiRequest.create(RetrofitManager.instance).setBody(
            body
        ).subscribe({
            "".showToastOnMain()
            // The activity finishes later, inside toMainPage's IM login callback, not here.
            toMainPage()
            loading.dismiss()
        }, {
            it?.errorMsg?.showToastOnMain()
            loading.dismiss()
            when (it?.code) {
                // For these codes the flow goes to the home page as on success, without logging or
                // reporting.
                40020, 40021, 40022, 40023, 40025 -> {
                    toMainPage()
                }

                else -> {
                    Logger.error(
                        tag,
                        it?.errorMsg ?: "设置用户信息失败"
                    )
                    ElkParams.report {
                        event = "setInfo"
                        event_type = "set_user_info_failed"
                        content = "msg:" + (it?.errorMsg ?: "设置用户信息失败,无法跳转到首页")
                    }
                }
            }
        })
    }


    /**
     * Takes a single camera photo and attaches the crop engine before forResult; an empty result
     * or more than one item is ignored.
     */
    private fun openCamera() {
        var selectModel =
            PictureSelector.create(this@SetUserInfoActivity).openCamera(SelectMimeType.ofImage())
        setCameraCropEngine(selectModel)
        selectModel.forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: ArrayList<LocalMedia?>) {
                if (result.isNullOrEmpty()) {
                    return
                }
                if (result.size == 1) {
                    val localMedia = result[0]
                    localMedia?.let {
                        if (it.realPath != null) {
                            // Uploads the crop output if it exists, and falls back to the
                            // uncropped realPath when it does not.
                            getToken(if (FileUtils.exists(cropPath)) cropPath else localMedia.realPath)
                        }
                    }

                } else {
                    return
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Writes the submitted avatar (or the gender default) and the nickname into the cached user,
     * so later screens read the new values. It then logs into IM, and only after that opens home,
     * posts LOGIN_SUCCESS with the login data and finishes.
     */
    private fun toMainPage() {
        UserCache.userInfo?.let {
            it.avatar = avatarUrl.ifEmpty {
                getDefaultHead()
            }
        }
        UserCache.userInfo?.let {
            it.nickName = findViewById<EditText>(R.id.etName).text.toString()
        }
        // 登录IM后进入首页
        ImLogInHelper.loginIm {
            "/home/HomeMainActivity".navigateTo()
            LiveEventBus.get<Any>("LOGIN_SUCCESS").post(
                UserCache.loginData
            )
            finish()
        }
    }

    /**
     * Uploads the file. On success the returned URL goes into avatarUrl, which later feeds the
     * request body and isAvatarChanged. On failure avatarUrl keeps its previous value and the
     * error is reported, shown and logged.
     */
    private fun uploadPic(filePath: String, data: QiniuToken) {
        val loading = SmallToastDialog(this).apply {
            show()
        }

        // A second call while an upload is running is rejected with a toast instead of starting
        // another upload.
        if (isUploading) {
            "上传中，请稍后".showToastOnMain()
            return
        } else {
            isUploading = true
        }

        XFileUpLoader.doRealUploadFile(filePath, data, {
            isUploading = false
            loading.dismiss()
            avatarUrl = it
            Logger.debug(tag, "上传头像成功 path:$it")
            // 通知上传成功回调
            uploadAvatorSuccess(it)
        }, {
            isUploading = false
            ElkParams.report {
                event = "setInfo"
                event_type = "upload_head_failed"
                content = "msg:$it"
            }

            (it ?: "上传头像失败").showToastOnMain()
            Logger.error(tag, it ?: "上传头像失败")
            loading.dismiss()
        })
    }

    /**
     * The back button works only in edit mode, so the first-time flow can be left only by
     * submitting.
     */
    override fun onBackPressed() {
        if (isModify) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before isModify is read below and in setViewClick; otherwise the flag
        // would stay false.
        Router.getInstance().inject(this)
        setContentView(R.layout.activity_setuser_info)
        EventTracker.trackPage("")
        setViewClick()


        // Edit mode shows the edit header with a back button, hides the invite field and fills in
        // the cached profile; the first-time flow shows the other header and the invite field.
        if (isModify) {
            val layEdit = findViewById<RelativeLayout>(R.id.layEdit)
            layEdit.setVisible()
            val tvEdit = findViewById<TextView>(R.id.tvEdit)
            tvEdit.setGone()
            findViewById<TextView>(R.id.tvTips).text = "性别不可修改哦"
            findViewById<TextView>(R.id.tvSumbit).text = ""

            val tvBack = findViewById<ImageView>(R.id.tvBack)
            tvBack.setBigClickDelay {
                finish()
            }

            //修改信息时不可以填写渠道信息
            val etInvite = findViewById<EditText>(R.id.etInvite)
            etInvite.setGone()

            fillUserInfo()
        } else {
            val layEdit = findViewById<RelativeLayout>(R.id.layEdit)
            layEdit.setGone()
            val tvEdit = findViewById<TextView>(R.id.tvEdit)
            tvEdit.setVisible()

            //完善信息才能填写渠道信息
            findViewById<EditText>(R.id.etInvite).setVisible()
        }
    }

    /**
     * Both crop launchers do the same thing; they differ only in which selector model registers
     * them.
     */
    companion object {
        // 拍照后将图片裁剪为4:5的头像
        private fun startCrop(
            activity: SetUserInfoActivity,
            fragment: Fragment,
            currentLocalMedia: LocalMedia,
            dataSource: ArrayList<LocalMedia>?,
            requestCode: Int
        ) {
            // Crops only when exactly one item was selected; otherwise no crop starts and cropPath
            // is not updated.
            if (dataSource != null && dataSource.size == 1) {
                val resultMedia = dataSource[0]
                // The crop target is cacheDir plus the original file name. cropPath is set before
                // the crop starts so the result callbacks can find the output file; UCrop is given
                // the same location through File(cacheDir, fileName).
                val cropFile = File(activity.cacheDir.absolutePath.joinPath(resultMedia.fileName))
                activity.cropPath = cropFile.absolutePath
                cropFile.parentFile?.mkdirs()
                val uCrop = UCrop.of(
                    Uri.parse(resultMedia.path),
                    Uri.fromFile(File(activity.cacheDir, resultMedia.fileName))
                )
                val options = UCrop.Options()
                // Uses a 4:5 ratio, with the maximum output capped at 375 by 468, since 375 × 5 /
                // 4 = 468.75.
                options.withAspectRatio(4f, 5f)
                options.withMaxResultSize(375, 468)
                options.setShowCropGrid(false)
                options.setStatusBarColor(-1)
                options.isDarkStatusBarBlack(true)
                uCrop.withOptions(options)
                uCrop.start(activity, fragment, requestCode)
            }
        }

        // 从相册选图后将图片裁剪为4:5的头像
        private fun startCropWithModel(
            activity: SetUserInfoActivity,
            fragment: Fragment,
            currentLocalMedia: LocalMedia,
            dataSource: ArrayList<LocalMedia>?,
            requestCode: Int
        ) {
            // Same steps as startCrop, so cropPath and the crop output follow the same rules for
            // gallery picks.
            if (dataSource != null && dataSource.size == 1) {
                val resultMedia = dataSource[0]
                val cropFile = File(activity.cacheDir.absolutePath.joinPath(resultMedia.fileName))
                activity.cropPath = cropFile.absolutePath
                cropFile.parentFile?.mkdirs()
                val uCrop = UCrop.of(
                    Uri.parse(resultMedia.path),
                    Uri.fromFile(File(activity.cacheDir, resultMedia.fileName))
                )
                val options = UCrop.Options()
                options.withAspectRatio(4f, 5f)
                options.withMaxResultSize(375, 468)
                options.setShowCropGrid(false)
                options.setStatusBarColor(-1)
                options.isDarkStatusBarBlack(true)
                uCrop.withOptions(options)
                uCrop.start(activity, fragment, requestCode)
            }
        }
    }
}
