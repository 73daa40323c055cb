/*
 * Shows where a waiter application stands in review, using the status held by the hosting
 * WaiterApplyActivity, and lets the user close the screen or apply again. When the view is
 * created, the exam status code picks either a waiting text or a rejection dialog. Confirming the
 * dialog calls reapply. If that succeeds, it finishes the activity, posts the apply step on the
 * "APPLY_STATE" bus and asks the activity to reload its auth status.
 */
package com.raltelio.home.waiter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.net.RetrofitManager
import app.network.api3.createAnchorApi
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.home.R
import com.raltelio.home.view.WaiterApplyProgressView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.log.Logger
import ui.dialog.AlertDialogBuilder
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

@ContainerOptions(CacheImplementation.NO_CACHE)
class ApplyWaiterCheckFragment: BaseFragment() {

    /**
     * Views are cached by id and live only as long as the fragment's view, so onDestroyView must
     * empty the cache.
     */
    private val viewCache = mutableMapOf<Int,View>()
    val TAG: String = "ApplyWaiterCheckFragment"
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return bar?.run {
            fitsSystemWindows(false)
            true
        } ?: true
    }

    override fun getLayoutId(): Int {
        return R.layout.apply_waiter_check_fgragment
    }

    /**
     * Only 0 and 1 change the text; any other value leaves the layout's text as it is.
     */
    fun setStateText(status: Int) {
        when (status) {
            0 -> {
                (`_$_findCachedViewById`(R.id.tvState) as TextView).text = "请等待公会审核"
            }
            1 -> {
                (`_$_findCachedViewById`(R.id.tvState) as TextView).text = "请等待星禾官方审核"
            }
        }
    }


    /**
     * Status 0 shows the caller's msg and 1 shows a fixed message, so the default empty msg
     * matters only for 0.
     */
    fun showApplyResult(status: Int,msg:String="") {
        when (status) {
            0 -> {
                showDialog(msg)
            }
            1 -> {
                showDialog("星禾官方拒绝您的申请")
            }
        }
    }

    fun reapply(){
        val call = RetrofitManager.instance.createAnchorApi().reapply()
        // A failure is only logged, using an empty string when there is no error message, and the
        // activity stays open.
        call.enqueue(onSuccess = {
            activity?.finish()
            LiveEventBus.get<Any>("APPLY_STATE").post(WaiterApplyProgressView.stepApply)
            (activity as? WaiterApplyActivity)?.loadAuthStatus(false)
        }, onFailed = {
            Logger.log(TAG,it?.errorMsg?:"")
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 200: waiting for the guild; 220/300: waiting for the platform; 210/310: rejected
        (activity as? WaiterApplyActivity)?.status?.let { status ->
            if (status.examStatus == 200) {
                setStateText(0)
            }
            if (status.examStatus == 220) {
                setStateText(1)
            }
            if (status.examStatus == 300) {
                setStateText(1)
            }
            // Codes outside these five change neither the text nor the dialog.
            if (status.examStatus == 210) {
                showApplyResult(0,status.brokerName+"公会拒绝您的申请,\n请重新申请。")
            }
            if (status.examStatus == 310) {
                showApplyResult(1)
            }
        }

        (`_$_findCachedViewById`(R.id.tvKnow) as TextView).setClickDelay{
            activity?.finish()
        }
    }

    /**
     * Touching outside cannot close the dialog, so its one button, and with it reapply, is the
     * only way out.
     */
    fun showDialog(msg:String){
        AlertDialogBuilder(requireContext()).run {
            setMessage(msg)
            hideTitle()
            showSinglePositiveButton()
            // confirming a rejection starts a new application
            setPositiveButtonAction("我知道了") { _, _ ->
                reapply()
            }
            setCancelableOnTouchOutside(false)
            show()
        }
    }




    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache lets lookups on a recreated view find the new views.
        `_$_clearFindViewByIdCache`()
    }

    fun `_$_findCachedViewById`(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing root view or id returns null and caches nothing; the callers' non-null
            // casts would then throw.
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    fun `_$_clearFindViewByIdCache`() {
        viewCache.clear()
    }
}
