/*
 * Builds the home page header: a banner carousel, three hot-game tiles, a world chat-room entry, a
 * competition entry and a link to the full hot-game list. The constructor inflates the layout,
 * hides the tiles, wires the fixed click handlers and wraps homeBannerAdapter in a new Banner.
 * Callers then push data in: bindBanners feeds banner items, each setGame…Layout fills or hides
 * one tile, and loadGameMatchFlag fetches a status that picks the competition icon. Banner taps go
 * through the inner adapter, which either enters a chat room or opens a web page.
 */
package com.raltelio.home.view

import app.analytics.SensorsHelper
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.network.api3.createApi
import live.LiveRoomLauncher as ChatRoomLauncher
import com.raltelio.framework.service.result.ActFlintResult
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.framework.utils.network.enqueueWithCallbacksOrDefault
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import com.raltelio.home.result.BannerDetail
import com.raltelio.home.result.HotGameResult
import com.raltelio.im.chatroom.ChatRoomHelper
import com.raltelio.room.game.GameUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import app.ext.dpToPx as dpToPxInt
import app.ext.navigateTo
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.ext.load
import image.loadRounded
import image.loadUrl
import kotlinx.android.synthetic.main.layout_home_page_header.view.*
import app.net.RetrofitManager
import app.storage.AppStorage
import com.raltelio.framework.R as FrameworkR

class HomePageHeaderView : RelativeLayout {

	/**
	 * Maps view ids to views already found under this layout, so repeated lookups skip the tree
	 * search.
	 */
	private val viewCache = HashMap<Int, android.view.View>()

	/**
	 * Stores only non-null hits, so an id that is not found is searched again on every call.
	 */
	fun findCachedView(id: Int): android.view.View? {
		var cachedView = viewCache[id]
		if (cachedView == null) {
			cachedView = this.findViewById(id)
			if (cachedView != null) {
				viewCache[id] = cachedView
			}
		}
		return cachedView
	}

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		// Inflates with attachToRoot true, so the layout's children become children of this view
		// and the synthetic view properties below resolve against them.
		LayoutInflater.from(context).inflate(R.layout.layout_home_page_header, this, true)

		// The tiles start gone and become visible only when a setGame…Layout call receives
		// non-null data.
		layoutGameOne.setVisibleOrGone(false)
		layoutGameTwo.setVisibleOrGone(false)
		layoutGameThree.setVisibleOrGone(false)

		val drawableRight: Drawable? = ContextCompat.getDrawable(
			context,
			FrameworkR.drawable.icon_arrow_right
		)
		drawableRight?.setBounds(
			0, 0, drawableRight.minimumWidth,
			drawableRight.minimumHeight
		)
		textViewMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
		textViewMore.setClickDelay { "/home/main/PlayHotGameActivity".navigateTo() }
		ivWorld.setOnClickListener {
			SensorsHelper.trackPageView("")
			ChatRoomHelper.getChatRoom(true)
		}
		ivCompetition.setOnClickListener {
			SensorsHelper.trackPageView("")
			// A missing stored "act" object or an empty game-center URL shows a coming-soon toast
			// instead of opening the web view.
			val webUrl = AppStorage.getObject("act", ActFlintResult::class.java)?.getGameCenter()
			if (webUrl.isNullOrEmpty()) {
				showToastOnMain("功能即将上线, 敬请期待")
			} else {
				WebViewBuilder().apply {
					loadUrl = webUrl
				}.startWebViewActivity()
			}
		}
		GameUtils.getAllGameList()

		// Property initializers run before this constructor body, so homeBannerAdapter already
		// exists when the banner receives it here.
		banner = Banner(context)
		layoutBanner.addView(banner)
		banner.setAdapter(homeBannerAdapter, true)
	}

	fun loadGameMatchFlag() {
		// The data status picks the competition icon: 200 shows the sign-up image, 300 the
		// in-progress image, any other code the default; a null result or null data leaves the
		// icon unchanged.
		createApi(RetrofitManager.instance).getStatus().enqueueWithCallbacksOrDefault { result ->
			result?.data?.let {
				when (it.status) {
					200 -> {
						ivCompetition.load(R.drawable.competition_sign_up)
					}
					300 -> {
						ivCompetition.load(R.drawable.competition_go_on)
					}
					else -> {
						ivCompetition.load(R.drawable.competition_default)
					}
				}

			}
		}

	}


	/**
	 * A null or empty list hides the banner area. Otherwise a given lifecycle owner is attached,
	 * and an indicator is set only for two or more items, so a single banner shows no dots.
	 */
	fun bindBanners(lifecycleOwner: LifecycleOwner?, itemList: List<BannerDetail>?) {
		if (itemList.isNullOrEmpty()) {
			layoutBanner.gone()
		} else {
			layoutBanner.visible()
			if (lifecycleOwner != null) {
				banner.addBannerLifecycleObserver(lifecycleOwner)
			}
			if (itemList.size > 1) {
				banner.setIndicator(CircleIndicator(context))
			}
			homeBannerAdapter.setDatas(itemList)
		}
	}

	/**
	 * Null data hides the large first tile; otherwise it is shown, resized to 166 by 172 dp if it
	 * sits in a ConstraintLayout, and given the big placeholder. The dot reflects ownProp, and a
	 * tap opens the game by id, recording its name once the lookup reports back.
	 */
	fun setGameOneLayout(gameData: HotGameResult.GameData?) {
		if (gameData == null) {
			layoutGameOne.setVisibleOrGone(false)
			return
		}
		layoutGameOne.setVisibleOrInvisible(true)
		(layoutGameOne.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
			width = 166.dpToPxInt()
			height = 172.dpToPxInt()
		}
		layoutGameOne.findViewById<ImageView>(R.id.imageViewDot).setVisibleOrGone(gameData.ownProp)
		layoutGameOne.findViewById<ImageView>(R.id.imageViewCover).loadUrl(
			gameData.image.orEmpty(),
			FrameworkR.drawable.default_game_picture_big,
			FrameworkR.drawable.default_game_picture_big
		)
		layoutGameOne.setClickDelay {
			GameUtils.openGameById(gameData.id) {
				SensorsHelper.trackAppClick("", it.gameName)
			}
		}
	}

	/**
	 * Same as the first tile, but 166 by 84 dp with the small placeholder.
	 */
	fun setGameTwoLayout(gameData: HotGameResult.GameData?) {
		if (gameData == null) {
			layoutGameTwo.setVisibleOrGone(false)
			return
		}
		layoutGameTwo.setVisibleOrInvisible(true)
		(layoutGameTwo.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
			width = 166.dpToPxInt()
			height = 84.dpToPxInt()
		}
		layoutGameTwo.findViewById<ImageView>(R.id.imageViewDot).setVisibleOrGone(gameData.ownProp)
		layoutGameTwo.findViewById<ImageView>(R.id.imageViewCover).loadUrl(
			gameData.image.orEmpty(),
			FrameworkR.drawable.default_game_picture_small,
			FrameworkR.drawable.default_game_picture_small
		)
		layoutGameTwo.setClickDelay {
			GameUtils.openGameById(gameData.id) {
				SensorsHelper.trackAppClick("", it.gameName)
			}
		}
	}

	/**
	 * Identical to the second tile apart from targeting layoutGameThree.
	 */
	fun setGameThreeLayout(gameData: HotGameResult.GameData?) {
		if (gameData == null) {
			layoutGameThree.setVisibleOrGone(false)
			return
		}
		layoutGameThree.setVisibleOrInvisible(true)
		(layoutGameThree.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
			width = 166.dpToPxInt()
			height = 84.dpToPxInt()
		}
		layoutGameThree.findViewById<ImageView>(R.id.imageViewDot).setVisibleOrGone(gameData.ownProp)
		layoutGameThree.findViewById<ImageView>(R.id.imageViewCover).loadUrl(
			gameData.image.orEmpty(),
			FrameworkR.drawable.default_game_picture_small,
			FrameworkR.drawable.default_game_picture_small
		)
		layoutGameThree.setClickDelay {
			GameUtils.openGameById(gameData.id) {
				SensorsHelper.trackAppClick("", it.gameName)
			}
		}
	}

	/**
	 * Created with null data, so it holds no items until bindBanners calls setDatas.
	 */
	inner class HomeBanerAdapter : BannerImageAdapter<BannerDetail>(null) {

		override fun onBindView(
			holder: BannerImageHolder?,
			data: BannerDetail?,
			position: Int,
			size: Int,
		) {
			// Transparent placeholders leave the slot blank while an image loads or if it fails.
			holder?.imageView?.let {
				it.loadRounded(
					data?.bannerPic,
					16.dpToPxInt(),
					FrameworkR.drawable.transparent,
					FrameworkR.drawable.transparent
				)
			}
			holder?.itemView?.setOnClickListener {
				onItemClick(data)
			}
		}

		override fun onBindViewHolder(
			holder: BannerImageHolder,
			position: Int,
			payloads: MutableList<Any>
		) {
			super.onBindViewHolder(holder, position, payloads)
		}

		val itemType = 2

		fun onItemClick(model: BannerDetail?) {
			SensorsHelper.trackPageView("")
			// With jumpType 2 the banner enters the room from roomId and channelName; any other
			// type, or a null model, takes the web branch, which does nothing when bannerUrl is
			// null or empty.
			if (model != null && itemType == model.jumpType) {
				ChatRoomLauncher.enterRoom(
					model.roomId,
					model.channelName,
					0
				)
			} else {
				val url = model?.bannerUrl
				if (url.isNullOrEmpty()) {
					return
				}
				WebViewBuilder().apply {
					loadUrl = url
				}.startWebViewActivity()
			}
		}
	}

	/**
	 * Assigned in the constructor, before any public method can run.
	 */
	lateinit var banner: Banner<BannerDetail, HomeBanerAdapter>

	var homeBannerAdapter = HomeBanerAdapter()

}
