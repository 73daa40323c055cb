/*
 * Shows a full-window, transparent, top-aligned dialog that previews the RTC video in a rounded
 * TextureView beside the beauty and sticker panel. newInstance initializes the given engine and
 * switches beauty and stickers on before building the dialog. onViewCreated then wires the start
 * button, which dismisses the dialog and then invokes startCallback. It also hands the preview
 * view to VideoRtcManager for rendering. dismissCallback fires from onDestroy, so it runs however
 * the dialog goes away, including after the start button.
 */
package com.raltelio.rtc.beauty

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import app.beauty.BeautyEngine
import com.raltelio.framework.base.BaseDialogFragment
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.rtc.R
import app.ext.dpToPx as dpToPxInt
import kotlinx.android.synthetic.main.full_preview_dialog.*
import app.rtc.VideoRtcManager
import app.ui.RoundRectOutlineProvider

class FullScreenPreviewDialog : BaseDialogFragment() {

    var startCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    private var previewTextureView: TextureView? = null

    companion object {
        fun newInstance(beautyProcessor: BeautyEngine? = BeautyHelperManager.beautyProcessor): FullScreenPreviewDialog {
            beautyProcessor?.init()
            beautyProcessor?.enableBeauty(true)
            beautyProcessor?.enableSticker(true)
            return FullScreenPreviewDialog()
        }
    }

    /**
     * Not cancelable while constructing; onViewCreated sets it back to true once the view exists.
     */
    init {
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCallback?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.full_preview_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 在这里初始化UI
        this.isCancelable = true
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(resources.getColor(com.raltelio.rtc.R.color.transparent)))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The outline provider plus clipToOutline clips the preview to corners rounded by 8 dp,
        // converted to pixels.
        previewTextureView = TextureView(view.context).apply {
            outlineProvider = RoundRectOutlineProvider(8.dpToPxInt())
            clipToOutline = true
        }
        previewParent.addView(previewTextureView)

        btStart?.setClickDelay {
            dismiss()
            startCallback?.invoke()
        }
        setBeautyAndStickerView.apply {
            dismissDialog = {
                dismiss()
            }
        }

        dismissOnClick(R.id.root)
        // Setting any listener makes the content clickable, so its taps stop here instead of
        // reaching the root handler registered just above.
        layContent.setOnClickListener {
            // 拦截内容区域的点击
        }

        val videoRtcManager = VideoRtcManager.obtain()

        // previewTextureView is assigned a few lines above on the same path, so the !! cannot fail
        // here.
        videoRtcManager.setRenderView(previewTextureView!!)

    }

    override fun useDefaultStyle(): Boolean = false
}
