/*
 * Reads a query when the search field's IME search action fires, calls the find-list API and
 * builds a sectioned list from the result: a club header and club rows, then a user header and
 * user rows. A tap opens the personal page or the club detail, depending on which result the row
 * carries. Header rows carry neither, so taps on them do nothing. The empty view shows when both
 * lists are missing or empty.
 */
package com.raltelio.home.main

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.loadClubAvatar
import app.ext.loadUserAvatar
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.network.api3.createApi
import app.router.PersonalPageNavigator
import app.util.KeyboardUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.home.R
import com.raltelio.home.databinding.ActivityHomeSearchBinding
import com.raltelio.home.result.HomeSearchEntity
import com.raltelio.home.result.HomeSearchResult

/**
 * 找搭子：searches users and clubs by id or name (v1/find/list); a user opens the personal page,
 * a club its detail.
 */
@Route(path = "/home/HomeSearchActivity")
class HomeSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityHomeSearchBinding
    private val adapter = SearchAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener { finish() }
        // Only the search action is consumed by returning true; other actions fall through to the
        // editor's default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString().trim())
                return@setOnEditorActionListener true
            }
            false
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Both checks run, but each entity from showResult holds only one result, so at most
            // one screen opens. The club id travels as a string under "chat_account_id".
            item.userResult?.id?.let { PersonalPageNavigator.openPersonalPage(it) }
            item.clubResult?.id?.let {
                ARouter.getInstance().build("/im/ClubDetailActivity").withString("chat_account_id", it.toString()).navigation()
            }
        }
    }

    private fun search(condition: String) {
        // The query was trimmed, so input made only of spaces also counts as empty here.
        if (condition.isEmpty()) {
            "请输入搜索内容".showToastOnMain()
            return
        }
        KeyboardUtils.hideKeyboard(this, binding.etSearch)
        // On failure, the server's errorMsg is shown if there is one; otherwise "搜索失败" is shown.
        createApi(RetrofitManager).getFindList(condition)
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks({
                showResult(it.data)
            }, {
                (it?.errorMsg ?: "搜索失败").showToastOnMain()
            })
    }

    private fun showResult(result: HomeSearchResult?) {
        // Clubs always come before users. Example: 2 clubs and no users give a "俱乐部" header and
        // two club rows, with no user header.
        val entities = mutableListOf<HomeSearchEntity>()
        result?.clubList?.takeIf { it.isNotEmpty() }?.let { clubs ->
            entities.add(HomeSearchEntity("俱乐部", null, null, true, 0))
            clubs.forEach { entities.add(HomeSearchEntity("", it, null, false, HomeSearchEntity.CLUB_ITEM_TYPE)) }
        }
        result?.userList?.takeIf { it.isNotEmpty() }?.let { users ->
            entities.add(HomeSearchEntity("用户", null, null, true, 0))
            users.forEach { entities.add(HomeSearchEntity("", null, it, false, HomeSearchEntity.USER_ITEM_TYPE)) }
        }
        // setList replaces the previous search's rows rather than appending to them.
        adapter.setList(entities)
        // This is true when the result is null or both lists are missing or empty.
        binding.emptyView.setVisibleOrGone(entities.isEmpty())
    }

    /**
     * The header layout goes to the superclass. Club and user rows share one item layout and
     * differ only in what convert fills in.
     */
    class SearchAdapter : BaseSectionQuickAdapter<HomeSearchEntity, BaseHolder>(R.layout.item_home_search_header) {
        init {
            addItemType(HomeSearchEntity.CLUB_ITEM_TYPE, R.layout.item_home_search_club)
            addItemType(HomeSearchEntity.USER_ITEM_TYPE, R.layout.item_home_search_club)
        }

        override fun convertHeader(helper: BaseHolder, item: HomeSearchEntity) {
            helper.setText(R.id.tvHeader, item.headerTitle)
        }

        override fun convert(holder: BaseHolder, item: HomeSearchEntity) {
            val avatar = holder.getView<ImageView>(R.id.ivAvatar)
            item.clubResult?.let {
                avatar.loadClubAvatar(it.icon)
                holder.setText(R.id.tvName, it.tName.orEmpty())
                // The club ID shown prefers goodNo, then id, and falls back to 0.
                holder.setText(R.id.tvId, "ID:${it.goodNo ?: it.id ?: 0}")
            }
            item.userResult?.let {
                // User avatars are loaded with the user's sex as well as the picture.
                avatar.loadUserAvatar(it.avatar, it.sex)
                holder.setText(R.id.tvName, it.nickname.orEmpty())
                holder.setText(R.id.tvId, "ID:${it.id ?: 0}")
            }
        }
    }
}
