/*
 * Shows a screen where the user reviews the profit-sharing mode and rate set for their
 * application, then agrees to it or refuses it. When the view is created, the fragment copies the
 * status from the hosting WaiterApplyActivity and uses examStatus to choose which of two layouts
 * to show. It then wires the buttons and two LiveEventBus keys. A refusal confirmed in the dialog,
 * or any Boolean posted on the DEALWITH_WAITE_RRATE key, ends in dealWithRate, which sends the
 * decision to the server. Dialogs are kept in fields so that onDestroyView can dismiss them.
 */
package com.raltelio.home.waiter

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone as setVisibleIf
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import com.raltelio.home.dialog.ReconfirmRateDialog
import com.raltelio.home.dialog.WaiterSuccessDialog
import com.raltelio.home.result.WaiterApplyStatus
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.dpToPxInt as dpToPx
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.createAnchorApi
import ui.dialog.AlertDialogBuilder
import com.angcyo.widget.span.span

class ApplyWaiterConfirmFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.apply_waiter_confirm_fgragment
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.fitsSystemWindows(false)
        return true
    }

    /**
     * Copied from the host activity in showStatus. dealWithRate reads its applyId and sends an
     * empty string while it is null.
     */
    var status: WaiterApplyStatus?=null
    private var successDialog:WaiterSuccessDialog?=null
    private var reconfirmDialog:ReconfirmRateDialog?=null
    private var refuseDialog:AlertDialogBuilder?=null

    /**
     * Posts applyId with type 1 when agree is true and 0 otherwise. On success, an agreement shows
     * the success dialog, while a refusal asks the host activity to reload its status without
     * refresh and switches the two rate layouts. On failure, the error's errorMsg, or an empty
     * string if there is none, is shown as a toast.
     */
    fun dealWithRate(agree:Boolean) {
        var body = JsonBody().
            put("applyId",status?.applyId?:"").put("type",if (agree){1}else
        {0}).toRequestBody()
        RetrofitManager.createAnchorApi().dealRate(body).subscribe({
            if (agree){
                // The response can arrive after the view is destroyed, so the dialog is shown only
                // while a view still exists.
                if (view != null) showSuccessDialog()
            }else{
                (activity as? WaiterApplyActivity)?.loadAuthStatus(isRefresh = false)
                // Uses the nullable view rather than requireView because this callback runs
                // asynchronously and the view may already be gone.
                var layWaitRate = view?.findViewById<LinearLayout>(R.id.layWaitRate)
                layWaitRate?.setVisibleOrInvisible()
                var layConfirmRate = view?.findViewById<ScrollView>(R.id.layConfirmRate)
                layConfirmRate?.setVisibleOrGone()
            }
        },{
            (it?.errorMsg ?: "").showToastOnMain()
        })
    }

    /**
     * Does nothing unless the host is a WaiterApplyActivity with a non-null status. The examStatus
     * checks are separate ifs, but the codes they test are all different, so at most one branch
     * runs.
     */
    fun showStatus() {
        (activity as? WaiterApplyActivity)?.let { waiterActivity ->
            status = waiterActivity.status
            var statusJson = waiterActivity.status
            statusJson?.let {
                if (it.examStatus == 320||it.examStatus == 410) {
                    var layWaitRate = requireView().findViewById<LinearLayout>(R.id.layWaitRate)
                    layWaitRate.setVisibleOrInvisible()
                    var layConfirmRate = requireView().findViewById<ScrollView>(R.id.layConfirmRate)
                    layConfirmRate.setVisibleOrGone()
                }
                if (it.examStatus == 400) {
                    var layWaitRate = requireView().findViewById<LinearLayout>(R.id.layWaitRate)
                    layWaitRate.setVisibleOrGone()
                    var layConfirmRate = requireView().findViewById<ScrollView>(R.id.layConfirmRate)
                    layConfirmRate.setVisibleOrInvisible()
                    // Only status 400 fills in the mode and rate texts. The other codes just
                    // switch layouts or show the success dialog.
                    setMoneyRate(it.profitRateTypeDes,it.preProfitRate)
                }
                if (it.examStatus == 420) {
                    showSuccessDialog()
                    // Updates the cached role locally first, so it holds the new value even before
                    // the refetch completes.
                    UserCache.userInfo?.role = 1
                    UserUtils.fetchUserinfo()
                }
            }
        }
    }

    fun showSuccessDialog() {
        successDialog = WaiterSuccessDialog(requireContext())
        successDialog?.show()
    }

    fun showReconfirmDialog() {
        reconfirmDialog = ReconfirmRateDialog(requireContext())
        reconfirmDialog?.show()
    }

    fun showRefuseDialog() {
        refuseDialog = AlertDialogBuilder(requireContext()).apply {
            setTitle("请再次确认您的操作")
            setMessage("你即将拒绝公会长为你设置的分成模式与分成比例，确认拒绝后将无法开播，建议你拒绝后立即与公会长协商分成模式与比例，并尽快确认。")
            setMessageTextColor(ContextCompat.getColor(requireContext(), FrameworkR.color.color_999999))
            setPositiveButtonColor(Color.parseColor("#6A8FFF"))
            setNegativeButtonText("返回") { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }
            // Sends the refusal and finishes the activity at once, without waiting for the
            // request's result.
            setPositiveButtonAction("确认") { dialog: DialogInterface?, which: Int ->
                dealWithRate(false)
                dialog?.dismiss()
                activity?.finish()
            }
        }
        refuseDialog?.show()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var hide = view.findViewById<TextView>(R.id.tvKnow)
        hide.setClickDelay {
            activity?.finish()
        }
        showStatus()

        var cancel = view.findViewById<TextView>(R.id.tvRefuse)
        cancel.setClickDelay {
            showRefuseDialog()
        }

        var confirm = view.findViewById<TextView>(R.id.tvConfirm)
        confirm.setClickDelay {
            showReconfirmDialog()
        }



        // Both observers are bound to this fragment's lifecycle, so events stop being delivered
        // once the fragment is destroyed.
        LiveEventBus.get<Any>("SHOW_REFUSE_WAITE_RRATE").observe(this) {
            showRefuseDialog()
        }

        // A posted true agrees and a posted false refuses, passed straight to dealWithRate.
        LiveEventBus.get<Boolean>("DEALWITH_WAITE_RRATE").observe(this) {
            dealWithRate(it)

        }
    }


    /**
     * Dismisses any dialog that is still open so that none outlives the view it was created for.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        refuseDialog?.dismiss()
        successDialog?.dismiss()
        reconfirmDialog?.dismiss()
    }

    /**
     * Builds the tips, mode and rate texts as spans. Labels are in the lighter colour and values
     * in the darker one, at 12dp for the tip and 16dp for the rows.
     */
    private fun setMoneyRate(profitRateTypeDes:String,preProfitRate: Float) {
        requireView().findViewById<ScrollView>(R.id.layConfirmRate)
            .setVisibleOrInvisible()
        val  subTitle = "公会长设置了你的"
        val type = "分成模式"
        val subTitleTwo = "，请仔细确认"
        var spannableString = span {
            append(subTitle) { textSize = dpToPx(12); textColor = Color.parseColor("#999999") }
            append(type) { textSize = dpToPx(12); textColor = Color.parseColor("#333333") }
            append(subTitleTwo) { textSize = dpToPx(12); textColor = Color.parseColor("#999999") }
        }
        requireView().findViewById<TextView>(R.id.tvTips).text = spannableString

        spannableString = span {
            append("分成模式  ") { textSize = dpToPx(16); textColor = Color.parseColor("#999999") }
            append("$profitRateTypeDes") { textSize = dpToPx(16); textColor = Color.parseColor("#333333") }
        }
        requireView().findViewById<TextView>(R.id.tvMode).text = spannableString

        var tvRate = requireView().findViewById<TextView>(R.id.tvRate)
        // The rate row is shown only for a positive rate. For example, 30.0 renders as "30.0% "
        // after the label, while 0 hides the row and leaves its previous text unchanged.
        tvRate.setVisibleIf(preProfitRate>0)
        if (preProfitRate>0) {
            spannableString = span {
                append("分成比例  ") { textSize = dpToPx(16); textColor = Color.parseColor("#999999") }
                append("$preProfitRate% ") { textSize = dpToPx(16); textColor = Color.parseColor("#333333") }
            }
            tvRate.text = spannableString
        }
    }

}
