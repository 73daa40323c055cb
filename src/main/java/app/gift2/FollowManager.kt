/*
 * Keeps one anchor-info dialog per Context and sends follow and unfollow requests. After each
 * successful request it posts a "FOCUS_USER" event and then calls the caller's lambda. Each
 * request body is JSON holding only targetId. Failure handlers are empty, so on failure neither
 * the event nor the lambda runs. The styling helpers and dispatchFollowState turn a follow state
 * into button looks or into one of three branches.
 */
package app.gift2

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback.ResultCallback
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.dpToPx
import app.ext.orFalse
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.createLiveRoomApi
import app.ui.drawable.DrawableFactory
import com.raltelio.framework.R
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.club.data.FollowEvent
import com.raltelio.room.liveroom.data.FollowResult
import com.raltelio.room.liveroom.dialog.AnchorInfoDialog
import com.noober.background.drawable.DrawableCreator
import okhttp3.RequestBody

object FollowManager {

    /**
     * One dialog per Context, held strongly; an entry is removed when its activity is destroyed.
     */
    var dialogsByContext: MutableMap<Context, AnchorInfoDialog> =
        LinkedHashMap<Context, AnchorInfoDialog>()

    /**
     * Holds the dialog most recently shown or reused. The destroy hook clears it only when the
     * destroyed Context's dialog is still this one.
     */
    var currentDialog: AnchorInfoDialog? = null

    fun showAnchorInfo(context: Context, anchorId: Long) {
        if (dialogsByContext.containsKey(context)) {
            currentDialog = dialogsByContext.get(context)
            // A dialog that is already showing is left alone. A second call for another anchor
            // while it is open therefore does nothing.
            if (!currentDialog?.isShowing.orFalse()) currentDialog?.showForAnchor(anchorId)
        } else {
            val newDialog = AnchorInfoDialog(context)
            currentDialog = newDialog
            dialogsByContext.put(context, newDialog)
            // The hook compares the removed dialog with currentDialog by identity. Destroying an
            // older activity therefore does not clear a newer activity's current dialog.
            ActivityHolder.doOnDestroy(context) {
                if (dialogsByContext.remove(context) === currentDialog) currentDialog = null
            }
            newDialog.showForAnchor(anchorId)
        }
    }

    /**
     * onSuccess gets followStatus from the response data. It is null when the response or its data
     * is null.
     */
    fun followUser(targetId: Long, onSuccess: (followStatus: Int?) -> Unit) {
        val body: RequestBody = JsonBody()
            .put("targetId", targetId)
            .toRequestBody()

        RetrofitManager.createLiveRoomApi().follow(body)
            .enqueue(FollowCallback(targetId, onSuccess))
    }

    fun unfollowUser(targetId: Long, onSuccess: (message: String?) -> Unit) {
        val body: RequestBody = JsonBody()
            .put("targetId", targetId)
            .toRequestBody()

        RetrofitManager.createLiveRoomApi().unfollow(body)
            .enqueue(UnfollowCallback(targetId, onSuccess))
    }

    /**
     * Followed look: a radius-gradient background with 44dp corners and white text.
     */
    fun styleFollowedButton(context: Context, textViewFocus: TextView) {
        val background: Drawable = DrawableFactory.createRadiusGradient(dpToPx(44f))
        textViewFocus.setBackground(background)
        textViewFocus.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Unfollowed look: white fill with 44dp corners, plus a 0.5dp stroke and text in color_6A8FFF.
     */
    fun styleUnfollowedButton(context: Context, textViewFocus: TextView) {
        val background: Drawable =
            DrawableCreator.Builder()
                .setCornersRadius(dpToPx(44f))
                .setStrokeColor(ContextCompat.getColor(context, R.color.color_6A8FFF))
                .setStrokeWidth(dpToPx(0.5f))
                .setSolidColor(ContextCompat.getColor(context, R.color.white))
                .build()
        textViewFocus.setBackground(background)
        textViewFocus.setTextColor(ContextCompat.getColor(context, R.color.color_6A8FFF))
    }

    /**
     * Runs one branch per status code: 0 or 3 runs unFollowed, 1 runs followed, and 2 runs
     * mutualFollowed. Any other value runs nothing.
     */
    fun dispatchFollowState(
        followStatus: Int,
        unFollowed: () -> Unit,
        followed: () -> Unit,
        mutualFollowed: () -> Unit
    ) {
        when (followStatus) {
            0, 3 -> {
                unFollowed()
            }

            1 -> {
                followed()
            }

            2 -> {
                mutualFollowed()
            }
        }
    }


    /**
     * Posts the event with the server's status before calling the lambda, so event listeners run
     * first. That status may be null.
     */
    class FollowCallback(
        private val targetId: Long,
        private val onSuccessCallback: (Int?) -> Unit
    ) : ResultCallback<DataResult<FollowResult?>> {
        override fun onSuccess(response: DataResult<FollowResult?>?) {
            val followStatus = response?.data?.followStatus
            sendFollowEvent(followStatus)
            onSuccessCallback(followStatus)
        }

        override fun onFailure(response: DataResult<FollowResult?>?) {
        }

        private fun sendFollowEvent(followStatus: Int?) {
            LiveEventBusHelper.postEvent(
                MultipleEvent(
                    "FOCUS_USER",
                    FollowEvent(followStatus, targetId)
                )
            )
        }
    }

    class UnfollowCallback(
        private val targetId: Long,
        private val onSuccessCallback: (String?) -> Unit
    ) : ResultCallback<DataResult<String?>> {
        /**
         * The event always carries status 0, the same code dispatchFollowState treats as
         * unfollowed. The lambda receives the response's data string.
         */
        override fun onSuccess(response: DataResult<String?>?) {
            sendFollowEvent(null)
            onSuccessCallback(response?.data)
        }

        override fun onFailure(response: DataResult<String?>?) {
        }

        private fun sendFollowEvent(followStatus: Int?) {
            LiveEventBusHelper.postEvent(
                MultipleEvent(
                    "FOCUS_USER",
                    FollowEvent(0, targetId)
                )
            )
        }
    }
}
