/*
 * Collects a waiter application: the user picks a type from SelectWaiterTypeDialog, picks a broker
 * in SearchPartyUnionFragment (which reports back on the "SELECT_UNION" bus event), and records
 * audio or video. showType, selectedBroker and the two media flags are shared state that
 * updateSubmitButton reads after each change. Submitting uploads the chosen media first. The
 * resulting URL is then sent to enterApply, and on success the "APPLY_STATE" event gets
 * WaiterApplyProgressView.stepApply.
 */
package com.raltelio.home.waiter

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.network.api3.createAnchorApi
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.home.R
import com.raltelio.home.dialog.SelectWaiterTypeDialog
import com.raltelio.home.result.Broker
import com.raltelio.home.view.WaiterApplyProgressView
import com.raltelio.home.view.WaiterApplyVideoView
import com.raltelio.home.view.WaiterVoiceView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import ui.dialog.SmallToastDialog
import concurrent.tasks.AppExecutors
import app.ext.ignore
import app.ext.post
import app.ext.showToastOnMain
import app.ext.logDebug
import app.net.JsonBody
import app.net.RetrofitManager

class ApplyWaiterApplyFragment : BaseFragment() {

    /**
     * Kept as a field so onDestroyView can dismiss whichever dialog was last shown.
     */
    private var waiterTypeDialog: SelectWaiterTypeDialog? = null

    private var unionFragment: SearchPartyUnionFragment? = null

    /**
     * Set only by the "SELECT_UNION" observer and required, with a chosen type, before submit can
     * be enabled.
     */
    private var selectedBroker: Broker? = null

    /**
     * Both flags are cleared whenever the type changes, so media recorded for one type never
     * enables submit for the other.
     */
    private var videoSelected = false
    private var audioSelected = false

    //-1 未选择，等于 voiceType 为音频，否则为视频
    var showType = -1

    /**
     * Compared against showType and against the position the type dialog reports, so a position of
     * 1 means audio and any other value means video.
     */
    val voiceType = 1

    val TAG = "ApplyWaiterApplyFragment"

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.keyboardEnable(true)
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.apply_waiter_apply_fragment
    }

    /**
     * Dismissing here stops the dialog from staying on screen after the fragment's views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        waiterTypeDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.waiterType).setBigClickDelay {
            showWaiterSelectDialog()
        }

        requireView().findViewById<TextView>(R.id.tvUnion).setBigClickDelay {
            showSearchUnionFragment()
        }

        // The observer is tied to this fragment's lifecycle, and the payload must be a Broker,
        // since the cast throws for any other type.
        LiveEventBus.get<Any>("SELECT_UNION").observe(this) {
            it as Broker
            requireView().findViewById<TextView>(R.id.tvUnion).text = it.name
            selectedBroker = it
            updateSubmitButton()
        }

        waiterTypeDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // An empty path counts as no video, so clearing the selection disables submit again.
        requireView().findViewById<WaiterApplyVideoView>(R.id.videoView).onVideoSelected = { path ->
            videoSelected = path.isNotEmpty()
            updateSubmitButton()
        }

        requireView().findViewById<WaiterVoiceView>(R.id.audioView).onAudioSelected = {
            audioSelected = it
            updateSubmitButton()
        }

        // Media is uploaded first, and applyWaiterIndenty runs only from the upload's success
        // callback, with the returned URL.
        requireView().findViewById<TextView>(R.id.itemSumbit).setClickDelay {
            if (showType == voiceType) {
                requireView().findViewById<WaiterVoiceView>(R.id.audioView).uploadVoice({
                    applyWaiterIndenty(it)
                })
            } else {
                uploadVideo {
                    applyWaiterIndenty(it)
                }
            }

        }
    }

    /**
     * Example: broker chosen, showType 1, audioSelected false gives visible false, so the disable
     * overlay gets setVisibleOrInvisible. Without a broker, or while showType is -1, visible stays
     * false whatever media exists.
     */
    private fun updateSubmitButton() {
        var visible = false
        if (selectedBroker != null && showType != -1) {
            visible = if (showType == voiceType) {
                audioSelected
            } else {
                videoSelected
            }
        }
        val submitDisable = requireView().findViewById<ImageView>(R.id.itemSumbitDisable)
        if (visible) {
            submitDisable.setVisibleOrGone()
        } else {
            submitDisable.setVisibleOrInvisible()
        }
    }

    /**
     * Swaps the hint text and the skill label, and shows exactly one of the two media views for
     * the chosen type.
     */
    private fun updateSkillView(type: Int) {
        val layWaiterType = requireView().findViewById<LinearLayout>(R.id.layWaiterType)
        layWaiterType.setVisibleOrInvisible()

        if (type == voiceType) {
            requireView().findViewById<TextView>(R.id.skillType).text = "本音频仅用作公会和官方考核不会透露给用户"
            requireView().findViewById<TextView>(R.id.tvSkillKind).text = "语音才艺"

            val videoView = requireView().findViewById<WaiterApplyVideoView>(R.id.videoView)
            videoView.setVisibleOrGone()

            val audioView = requireView().findViewById<WaiterVoiceView>(R.id.audioView)
            audioView.setVisibleOrInvisible()
        } else {
            requireView().findViewById<TextView>(R.id.skillType).text = "本视频仅用作公会和官方考核不会透露给用户"
            requireView().findViewById<TextView>(R.id.tvSkillKind).text = "视频才艺"

            val videoView = requireView().findViewById<WaiterApplyVideoView>(R.id.videoView)
            videoView.setVisibleOrInvisible()

            val audioView = requireView().findViewById<WaiterVoiceView>(R.id.audioView)
            audioView.setVisibleOrGone()
        }
    }

    /**
     * Example: showType 1 and url "u" build brokerId, showType 1 and wave "u"; any other type puts
     * the URL under video instead. A missing broker sends an empty brokerId.
     */
    private fun applyWaiterIndenty(url: String) {
        val id = selectedBroker?.id ?: ""
        val json = JsonBody()
            .put("brokerId", id)
            .put("showType", showType)

        if (showType == voiceType) {
            json.put("wave", url)
        } else {
            json.put("video", url)
        }

        RetrofitManager.createAnchorApi()
            .enterApply(json.toRequestBody())
            .subscribe({
                LiveEventBus.get<Any>("APPLY_STATE")
                    .post(WaiterApplyProgressView.stepApply)
            }, {
                // A null error or message falls back to an empty string, which is both reported
                // and shown as the toast.
                val error = it?.errorMsg ?: ""

                // The failure is logged under star_apply/apply_star_failed with the server message
                // appended.
                ElkParams.report {
                    event = "star_apply"
                    event_type = "apply_star_failed"
                    content = "提交入驻申请失败 :$error"
                }

                showToastOnMain(error)
            })
    }

    private fun showSearchUnionFragment() {
        // Each tap creates a fresh search fragment and replaces the stored reference.
        val instance = SearchPartyUnionFragment()
        unionFragment = instance
        unionFragment?.show(childFragmentManager, "SearchPartyUnionFragment")
    }

    private fun showWaiterSelectDialog() {
        // Each tap builds a new dialog, and the callback is attached after show().
        val dialog = SelectWaiterTypeDialog(requireContext())
        waiterTypeDialog = dialog
        waiterTypeDialog?.show()
        // The reported position becomes showType directly. The skill view is updated and both
        // media flags are reset before submit is re-evaluated.
        waiterTypeDialog?.onWaiterTypeSelect = { position ->
            view?.findViewById<TextView>(R.id.waiterType)?.text =
                if (position == voiceType) "音频艺人" else "视频艺人"
            showType = position

            updateSkillView(position)

            videoSelected = false
            audioSelected = false
            updateSubmitButton()
        }
    }

    /**
     * A SmallToastDialog is shown for the whole upload. Both callbacks dismiss it through
     * AppExecutors.post, and complete runs only on success.
     */
    private fun uploadVideo(complete: (String) -> Unit) {
        val dialog = SmallToastDialog(requireContext())
        dialog.show()

        requireView().findViewById<WaiterApplyVideoView>(R.id.videoView).uploadVideo(
            { url ->
                "上传视频成功 $url".logDebug(TAG)

                AppExecutors.post {
                    dialog.dismiss()
                    complete(url)
                }
            },
            {
                // On failure complete is never called, so no application request is sent.
                ignore("上传失败")

                "上传视频failed $it".logDebug(TAG)
                AppExecutors.post {
                    dialog.dismiss()
                }
            }
        )
    }
}
