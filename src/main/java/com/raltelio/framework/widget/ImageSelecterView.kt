/*
 * Shows a three-column grid of chosen images plus a trailing "add" cell, lets the user add
 * pictures by camera or gallery, uploads each one and keeps what the upload returns. The adapter's
 * string list is the shared state: upload results sit at the front, and an empty string at the end
 * stands for the add cell. That cell is added while there is room below maxNums and removed once
 * the images reach it. Tapping it opens an action sheet, asks for permissions and opens
 * PictureSelector; each result path goes through uploadPic before addImage puts the returned
 * string in the list.
 */
package com.raltelio.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.raltelio.framework.R
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.file.FileUpLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import ui.dialog.ActionSheetDialog
import app.image2.PictureImageEngine
import app.ext.showToastOnMain
import kotlinx.android.synthetic.main.layout_image_selecter.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.log.Logger
import com.permissionx.guolindev.PermissionX

/**
 * 多图片选择
 */
class ImageSelecterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    val TAG = "ImageSelecterView"
    var imageAdapter: ImageAdapter? = null

    /**
     * 可选最大数量
     */
    var maxNums: Int = 3

    /**
     * Inflation must come first because rvImage lives in the inflated layout, and the adapter must
     * exist before addPlaceholder, which does nothing while imageAdapter is null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_image_selecter, this, true)
        initRecyclerView()
        addPlaceholder()
    }

    /**
     * 允许选择的最大数量
     */
    private fun getCurrentMax(): Int {
        val data = imageAdapter?.data?.size ?: 0
        // Slots left for new images, with the placeholder not counted. Example: maxNums 3 with
        // ["a", ""] gives 3 - 1 = 2; an empty list gives 3.
        return maxNums - (if (hasPlaceholder() && data > 0) data - 1 else data)
    }

    /**
     * 获取需要上报的路径
     */
    fun getReportPic(): MutableList<String> {
        // When fewer than maxNums images are chosen, the list still ends with the "" placeholder.
        return imageAdapter?.data ?: mutableListOf()
    }

    private fun initRecyclerView() {
        imageAdapter = ImageAdapter()
        rvImage.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rvImage.adapter = imageAdapter
        imageAdapter?.addChildClickViewIds(
            R.id.imClose,
            R.id.footer
        )
        // A close tap removes that image; a full list has no placeholder, so one is appended once
        // the count drops below maxNums. Example: maxNums 3 with ["a", "b", "c"], closing "b"
        // leaves ["a", "c"] and then appends "". A footer tap refreshes as soon as the action
        // sheet opens, not when a picture arrives; addImage refreshes again later.
        imageAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.imClose) {
                adapter.data.removeAt(position)
                adapter.notifyDataSetChanged()
                if (adapter.data.size < maxNums) {
                    addPlaceholder()
                }
            } else if (view.id == R.id.footer) {
                selectPhotoType()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun addPlaceholder() {
        // The guard keeps at most one placeholder at the end.
        if (hasPlaceholder()) return
        imageAdapter?.addData("")
        imageAdapter?.notifyDataSetChanged()
    }

    fun addImage(url: String) {
        // The images already chosen; the "" placeholder is not one of them.
        val size = maxNums - getCurrentMax()
        if (size < maxNums) {
            // Inserting at index 0 keeps the placeholder last, where hasPlaceholder looks for it.
            imageAdapter?.data?.add(0, url)
            imageAdapter?.notifyDataSetChanged()
        }
        // The placeholder is dropped once the images reach maxNums. Example: maxNums 3 with data
        // ["a", "b", ""] gives size 2, the image is inserted, then "" goes, leaving three images.
        if (size >= maxNums - 1) {
            removePlaceholder()
        }
    }

    private fun requestStoragePermission(onAgree: () -> Unit) {
        // onAgree runs only when every listed permission is granted; a denial does nothing. The
        // current activity must be a FragmentActivity, or the cast throws.
        PermissionX.init(ActivityHolder.currentActivity() as FragmentActivity)
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onAgree.invoke()
                }
            }
    }

    private fun requestCameraPermission(onAgree: () -> Unit) {
        // Capturing needs CAMERA as well as the storage permissions requested for the gallery.
        PermissionX.init(ActivityHolder.currentActivity() as FragmentActivity)
            .permissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onAgree.invoke()
                }
            }
    }

    // 末尾的空字符串是“添加”按钮的占位
    private fun hasPlaceholder(): Boolean {
        imageAdapter?.run {
            val size = imageAdapter?.data?.size ?: 0
            if (size == 0) return false
            // Only the last element is checked; an empty string anywhere else is not treated as
            // the placeholder.
            val item = data[size - 1]
            if (item.length == 0) {
                return true
            }
        }
        return false
    }

    private fun removePlaceholder() {
        if (!hasPlaceholder()) return
        // Removes the "" entry and redraws, so a full grid no longer shows the add cell.
        imageAdapter?.remove("")
        imageAdapter?.notifyDataSetChanged()
    }

    private val scope = MainScope()
    private fun selectAlbum() {
        // The picker limit comes from getCurrentMax, so the gallery offers no more picks than
        // there are free slots.
        PictureSelector.create(ActivityHolder.findActivity(context))
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine)
            .setMaxSelectNum(getCurrentMax())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Each picked item is handed to uploadPic from its own coroutine on the main
                    // dispatcher; items with no realPath are skipped.
                    scope.launch(Dispatchers.IO) {
                        result?.apply {
                            for (localMedia in result) {
                                scope.launch(Dispatchers.Main) {
                                    localMedia?.realPath?.let {
                                        uploadPic(it, {
                                            addImage(it)
                                        }, {
                                            showToastOnMain(it)
                                            Logger.error(TAG, it)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun selectPhotoType() {
        // Item index 0 is the camera and 1 is the gallery; cancel only closes the sheet.
        ActionSheetDialog.Builder(context)
            .setCancelText("取消")
            .setCancelable(true)
            .setDimAmount(0.6f)
            .setItems(arrayOf("拍照", "从相册"))
            .setOnItemClickListener { dialog, index ->
                when (index) {
                    0 -> {
                        requestCameraPermission {
                            takePhoto()
                        }
                    }

                    1 -> {
                        requestStoragePermission {
                            selectAlbum()
                        }
                    }
                }
            }
            .build()
            .show()
    }

    private fun takePhoto() {
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result == null) {
                        return
                    }
                    // Only a single captured photo is used; a null, empty or multi-item result is
                    // dropped without feedback.
                    if (result.size != 1) {
                        return
                    }
                    val localMedia = result[0] ?: return
                    localMedia.realPath?.let {
                        uploadPic(it, {
                            addImage(it)
                        }, {
                            showToastOnMain(it)
                            Logger.error(TAG, it)
                        })
                    }
                }

                override fun onCancel() {

                }
            })
    }

    fun uploadPic(
        localPath: String,
        onSuccess: ((url: String) -> Unit),
        onFail: ((msg: String) -> Unit)
    ) {
        // Compresses the file and uploads it as an image type. On success, the callback gets the
        // string that addImage stores in place of the local path; on failure, it gets a message
        // that the callers show as a toast and log under TAG.
        FileUpLoader.compressAndUpload(
            localPath,
            FileUpLoader.getImageType(),
            { onSuccess.invoke(it) },
            { onFail.invoke(it) }
        )
    }
}
