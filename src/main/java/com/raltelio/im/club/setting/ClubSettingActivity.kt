/*
 * Shows the settings screen for one club, whose id arrives as the "chat_account_id" intent extra.
 * onCreate wires the click handlers, reads the id and attaches view-model observers, then fetches
 * the club details. Each successful fetch stores the result in clubInfo and redraws the screen
 * from it. Bus events for notice edits, member deletion and minister changes either patch the
 * notice in place or fetch again. Owners (myIdentity 1) get the owner group and notice editing,
 * and their quit button dismisses the club instead of leaving it.
 */
package com.raltelio.im.club.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.ignore
import app.ext.isGreater
import app.ext.loadAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.net.JsonBody
import app.net.RetrofitManager
import app.clipboard.ClipboardHelper
import app.api.ApiRequest
import app.api.ClubRequests
import com.alibaba.android.arouter.launcher.ARouter as Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.isVisible
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelayWithInterval
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.ext.setVisibleOrInvisible as setVisibleOrInvisibleDefault
import com.raltelio.im.R
import com.raltelio.im.club.adapter.ClubMemberAdapter
import com.raltelio.im.club.data.ClubEditSuccess
import com.raltelio.im.club.viewmodel.ClubSettingViewModel
import com.raltelio.im.service.data.ClubListEntity
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlinx.android.synthetic.main.activity_club_setting.*
import ui.dialog.AlertDialogBuilder

@Route(path = "/im/ClubSettingActivity")
class ClubSettingActivity : BaseActivity() {
  /**
   * Set only by setOwnerMode; the quit dialog reads it to pick the message and the action.
   */
  private var isOwner: Boolean = false
  /**
   * Latest club details from the server, null until the first fetch succeeds; the click handlers
   * read it when they run, not when they are set.
   */
  var clubInfo: ClubListEntity? = null
  private val viewModel = ClubSettingViewModel()
  private val memberAdapter = ClubMemberAdapter()

  /**
   * Stays empty until initTeamObservers reads the intent extra.
   */
  private var clubId: String = ""

  /**
   * Turns on dark status-bar text and system-window fitting; returning true keeps the immersion
   * bar enabled.
   */
  override fun enableImmersionBar(mImmersionBar: ImmersionBar?): Boolean {
    mImmersionBar?.apply {
      statusBarDarkFont(true)
      fitsSystemWindows(true)
      init()
    }
    return true
  }

  /**
   * Kept as a field because observeForever is not tied to the lifecycle, and onDestroy must remove
   * this same instance.
   */
  private val refreshObserver = Observer<Any> {
    getClubDetails()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // initTeamObservers must run before getClubDetails because it sets clubId, which the query
    // uses.
    setContentView(R.layout.activity_club_setting)

    initInfoView()
    initTeamObservers()
    getClubDetails()

    // These two names match the cases handled in onChanged; onDestroy removes them.
    addEventBus("EDIT_CLUB_NOTICE")
    addEventBus("delete_club_member")
    LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").observeForever(refreshObserver)

  }

  override fun onDestroy() {
    super.onDestroy()
    removeEventBus("EDIT_CLUB_NOTICE")
    removeEventBus("delete_club_member")
    LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").removeObserver(refreshObserver)
  }

  override fun onChanged(data: MultipleEvent?) {
    when (data?.eventName) {
      "EDIT_CLUB_NOTICE" -> {
        ((data.data as? ClubEditSuccess)?.let {
          // Notice edits for other clubs are ignored. The cached announcement is also updated so a
          // later edit screen opens with the new text.
          if (clubId == it.clubId) {
            tvClubNotice.text = it.notice

            clubInfo?.announcement = it.notice
          }
        })
      }
      "delete_club_member" -> {
        // A member removal changes the count and the list, so the whole club is fetched again.
        getClubDetails()
      }
    }
  }

  private fun hideOwnerGroup() {
    ownerGroup.setGone()
  }

  private fun setOwnerMode() {
    isOwner = true
    ownerGroup.setVisible()
    tvQuit.text = "解散俱乐部"
    tvQuit.setVisibleOrInvisible(false)
  }

  /**
   * On success it posts "update_club_list" so club lists can refresh, then closes the page. Errors
   * are dropped.
   */
  private fun quitClub(id: String) {
    val body = JsonBody().put("clubId", id).toRequestBody()
    ApiRequest.create(RetrofitManager).quitClub(body)
        .subscribe({
          LiveEventBusHelper.postEvent(MultipleEvent("update_club_list"))
          closePage()
        }, {})
  }

  private fun initInfoView() {

    // Each switch sends its new checked state to the view model. The observers in
    // initTeamObservers flip the switch back if the call fails.
    cvSetTop.observer = { viewModel.configStick(clubId, it) }
    cvMsg.observer = { viewModel.muteTeam(clubId, it) }
    tvQuit.setOnClickListener {
      AlertDialogBuilder(it.context).withDefaultStyle()
          .setMessage(if (isOwner) " 解散俱乐部后你将失去和俱乐部成员的联系，确认要解散吗？" else "是否退出本俱乐部？")
          .setPositiveButtonAction("退出") { _, _ ->
            if (isOwner) {
              // Owners only dismiss through the view model. Members also leave through the view
              // model and call the HTTP quit, and only the HTTP success closes the page.
              viewModel.dismissTeam(clubId)
            } else {
              viewModel.quitTeam(clubId)
              quitClub(clubId)
            }
          }
          .setNegativeButtonText("再想想").show()
    }
  }

  /**
   * Runs after every successful fetch, so it rebuilds the list contents, labels and click handlers
   * each time.
   */
  private fun initInfoViewData() {
    if (clubInfo == null) return
    imgClub.loadAvatar(clubInfo!!.icon, drawable.icon_default_avatar_male)
    // A null or empty announcement shows a default welcome text.
    tvClubNotice.text = clubInfo!!.announcement.orEmpty().run {
      if (isEmpty()) "欢迎加入俱乐部, 请文明发言" else this
    }
    tvNum.text = "(${clubInfo!!.teamMemberCount}人)"
    tvName.text = clubInfo!!.tname
    tvClubId.text = "ID:${clubInfo!!.id}"
    // A 4-column grid, matching the cap of four previewed members below.
    val layoutManager = GridLayoutManager(this, 4)
    memberList.layoutManager = layoutManager
    memberList.adapter = memberAdapter
    if (clubInfo!!.myIdentity == 1) {
      setOwnerMode()
      tvEditNotice.setVisibleOrInvisibleDefault()
      // 编辑俱乐部公告
      fun editClubNotice() {
        Router.getInstance().build("/im/ClubNoticeSettingActivity")
            .withString("notice", clubInfo!!.announcement)
            .withString("id", clubId)
            .navigation()
      }

      tvClubNotice.setClickDelayWithInterval { editClubNotice() }

      tvEditNotice.setClickDelayWithInterval { editClubNotice() }

    } else {
      hideOwnerGroup()
    }

    memberAdapter.data.clear()
    // The adapter is cleared first so a refetch does not append duplicates. If the list passes the
    // isGreater(4) check, for example 7 members, only indices 0 to 3 are shown; with 3 members all
    // three are shown.
    memberAdapter.addData(
        if (clubInfo!!.members.size.isGreater(4)) clubInfo!!.members.subList(0, 4) else clubInfo!!.members)

    cvEdit.setVisibleOrGone(false)

    cvSetIdentity.getSubTitle().setVisibleOrInvisible(true)
    cvSetIdentity.getSubTitle().text = "最多设置3个副部长"

    // The verification subtitle appears only when joinMode is 1.
    tvJoin.getSubTitle().setVisibleOrGone(clubInfo!!.joinMode == 1)
    if (tvJoin.isVisible) {
      tvJoin.getSubTitle().text = "需发送验证消息"
    }

    tvLink.getSubTitle().text = "${clubInfo!!.artistCount}人"
    tvLink.getSubTitle().setVisibleOrInvisible(true)

    imgBack.setClickDelay {
      this@ClubSettingActivity.closePage()
    }

    // 查看全部成员
    imgMore.setClickDelay {
      Router.getInstance().build("/im/ClubMemberActivity")
          .withInt(
              "club_identify", clubInfo?.myIdentity.orZeroInt())
          .withString("chat_account_id", clubId)
          .navigation()
    }

    // 复制ID
    vCopy.setClickDelay {
      ClipboardHelper.copyText(clubInfo!!.id.toString())
    }

    // 连接艺人
    tvLink.setClickDelay {
      Router.getInstance().build("/im/ClubActorsManagerActivity")
          .withString("chat_account_id", clubId).navigation()
    }

    // 俱乐部加入设置
    tvJoin.setClickDelay {
      Router.getInstance().build("/im/ClubJoinSettingActivity")
          .withString("chat_account_id", clubId)
          .withInt("join_mode", clubInfo!!.joinMode)
          .navigation()
    }

    // 设置副部长
    cvSetIdentity.setClickDelay {
      Router.getInstance().build("/im/ClubSetMinisterActivity")
          .withString("chat_account_id", clubId).navigation()
    }
  }

  /**
   * Only a non-null response with non-null data replaces clubInfo. Failures leave the screen as it
   * was.
   */
  private fun getClubDetails() {
    ClubRequests.queryClub(ApiRequest.create(RetrofitManager), clubId)
        .subscribe({
          if (it != null && it.data != null) {
            clubInfo = it.data
            initInfoViewData()
          }
        }, {
          "数据请求失败".ignore()
        })
  }

  private fun initTeamObservers() {
    // A missing extra becomes empty, and the page then finishes without attaching any observers.
    clubId = intent.getStringExtra("chat_account_id") ?: ""
    if (clubId.isEmpty()) {
      finish()
      return
    }
    // The initial pin state comes from the view model, not from the fetched details.
    cvSetTop.setChecked(viewModel.isStick(clubId))

    viewModel.muteTeamData.observe(this,
        Observer<ResultInfo<Boolean>> {
          if (!it.success) {
            cvMsg.toggleChecked()
          }
        }
    )
    viewModel.stickData.observe(this,
        Observer<ResultInfo<Boolean>> {
          if (!it.success) {
            cvSetTop.toggleChecked()
          }
        }
    )

    // Loads the team data for this id after both revert observers are attached.
    viewModel.requestTeamData(clubId)

    viewModel.dismissTeamData.observe(this, Observer {
      "退出群聊成功".ignore()
    })
  }
}
