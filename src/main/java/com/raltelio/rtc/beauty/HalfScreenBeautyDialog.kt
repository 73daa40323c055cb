/*
 * Shows the beauty and sticker panel in a transparent full-window dialog without a video preview.
 * It is dismissed by the panel's own callback or by a tap on root. onDismiss runs from
 * onDestroyView, so the caller is told whenever the dialog's view is torn down, including a
 * back-press cancel.
 */
package com.raltelio.rtc.beauty

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltelio.framework.base.BaseDialogFragment
import com.raltelio.rtc.R
import kotlinx.android.synthetic.main.half_beauty_dialog.*

class HalfScreenBeautyDialog : BaseDialogFragment() {
    var onDismiss: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.half_beauty_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        onDismiss.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = true
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setBeautyAndStickerView.apply {
            dismissDialog = {
                dismiss()
            }
        }
        // Taps on root that no child consumes close the dialog.
        root.setOnClickListener {
            dismiss()
        }
    }
}
