/*
 * Runs a club search screen: the user types a keyword or taps a saved history entry, and loadClubs
 * requests one page of matching clubs. replaceClubs shows that page as a new list, or appendClubs
 * adds it under the current rows, depending on pageNum when the reply arrives. pageNum is shared
 * state: each search resets it to 1 and each page that arrives advances it, so the load-more
 * listener asks for the next page with the same keyword. Keywords submitted from the keyboard are
 * kept in searchHistory and written to DevicesCache. Rows also let the user join a club directly
 * or through an application dialog, and joinStatus is updated in place.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.BaseResultCallback
import app.callback.ResultCallback
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.net.RetrofitManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.service.result.HistorySearchResult
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.R
import com.raltelio.im.club.dialog.ApplyJoinClubDialog
import com.raltelio.im.service.data.ClubListData
import com.raltelio.im.service.data.ClubListEntity
import com.raltelio.im.utils.ClubOperateManager
import com.raltelio.im.widget.HistorySearchRecordView
import com.gyf.immersionbar.ImmersionBar
import app.util.KeyboardUtils
import ui.dialog.LoadingDialog
import app.api.ApiRequest
import app.api.ClubRequests

@Route(path = "/im/club/ClubSearchActivity")
class ClubSearchActivity : BaseActivity() {
    /**
     * In-memory copy of the saved search history, seeded from DevicesCache in initView; the whole
     * list is written back each time a new keyword is added.
     */
    var searchHistory: ArrayList<HistorySearchResult.CategoryItem> = arrayListOf()
    lateinit var mAdapter: ClubListFragment.ClubListFriendAdapter
    lateinit var emptyView: CommonEmptyView
    lateinit var circleLoadingDialog: LoadingDialog
    /**
     * Keyword of the current search. Load-more requests reuse it, so edits to the text box take
     * effect only on the next submitted search.
     */
    var keyword = ""
    /**
     * Next page to request, counted from 1. For example, a search loads page 1 and sets this to 2,
     * then one load-more loads page 2 and sets it to 3.
     */
    var pageNum = 1
    /**
     * Used both as the request page size and as the item count below which load-more stops at
     * once.
     */
    var pageSize = 10
    /**
     * Created on the first application and reused for every later one.
     */
    var joinClubDialog: ApplyJoinClubDialog? = null

    fun initListener() {
        findViewById<View>(R.id.textViewCancel).setOnClickListener {
            closePage()
        }
        findViewById<EditText>(R.id.editTextInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the clear button only while the box holds text; a null Editable counts
                    // as length 0.
                    findViewById<View>(R.id.imageViewDelete).setVisibleOrInvisible(s?.length.orZeroInt() > 0)
                }
            })
        findViewById<EditText>(R.id.editTextInput)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(this, findViewById(R.id.editTextInput))
                    // Resetting to 1 makes onSuccess replace the list instead of appending to the
                    // old results.
                    pageNum = 1
                    keyword = findViewById<EditText>(R.id.editTextInput).text.toString()
                    circleLoadingDialog.show()
                    loadClubs()

                    // 数据持久化操作
                    HistorySearchResult.CategoryItem().apply {
                        itemName = keyword
                    }.run {

                        // Only a keyword not already in the list is added, and then the whole list
                        // is saved, not just the new entry. An empty keyword is searched and
                        // stored like any other.
                        if (!searchHistory.contains(this)) {
                            searchHistory.add(this)
                            DevicesCache.historySearch = HistorySearchResult(searchHistory)
                        }

                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        findViewById<View>(R.id.imageViewDelete).setOnClickListener {
            findViewById<EditText>(R.id.editTextInput).setText("")
            // Clearing the text also hides this button through afterTextChanged.
            findViewById<EditText>(R.id.editTextInput).hint = "请输入俱乐部id或昵称"
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener {

            // Fewer items than one page means the first page was short, so no request is made and
            // load-more ends.
            if (mAdapter.itemCount < pageSize) {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                // pageNum was already advanced by the last page that arrived, so this requests the
                // next one.
                loadClubs()
            }
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val info = mAdapter.getItem(position) as? ClubListEntity
            if (info == null) {
                return@setOnItemClickListener
            }

            // Rows that are not a ClubListEntity are ignored; otherwise the detail screen gets the
            // row's id as a string.
            ClubOperateManager.openClubDetail("${info.id}")
        }

        mAdapter.addChildClickViewIds(R.id.tvAddGroup)
        // 点击申请加入俱乐部
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as? ClubListEntity ?: return@setOnItemChildClickListener
            // Only rows with joinStatus 0 react. A direct join sets 1 and an application sets 2,
            // so repeated taps on that row do nothing.
            if (bean.joinStatus != 0) {
                return@setOnItemChildClickListener
            }

            // A missing id becomes "0".
            val clubId = bean.id.orZeroLong().toString()
            // joinMode 为 0 时直接加入，否则弹出申请对话框
            if (bean.joinMode == 0) {
                // Joins with an empty second argument. On success the row is marked joined and
                // redrawn before the success dialog opens; on failure the error message, if there
                // is one, is shown as a toast.
                ClubOperateManager.joinClub(clubId, "", {
                    bean.joinStatus = 1
                    mAdapter.notifyItemChanged(position)
                    ClubOperateManager.showJoinClubSuccessDialog(this, bean.tname.orEmpty(), clubId, bean.tid)
                }, {
                    it?.errorMsg?.apply { showToastOnMain(this) }
                })
            } else {
                if (joinClubDialog == null) {
                    joinClubDialog = ApplyJoinClubDialog(this)
                }
                // Reassigned on every tap, so the callback updates the row just tapped and not one
                // from an earlier tap.
                joinClubDialog?.onApplied = {
                    bean.joinStatus = 2
                    mAdapter.notifyItemChanged(position)
                }
                joinClubDialog?.showForClub(clubId)
            }

        }
    }

    fun loadClubs() {
        ClubRequests.searchClubs(
            ApiRequest.create(RetrofitManager),
            keyword, pageNum, pageSize
        )
            .enqueue(object : BaseResultCallback<DataResult<ClubListData>>() {
                // Dismisses the loading dialog whether the request succeeded or failed.
                override fun onEnd() {
                    if (circleLoadingDialog.isShowing)
                        circleLoadingDialog.dismiss()
                }

                override fun onSuccess(result: DataResult<ClubListData>?) {
                    val data = result?.data?.clubList
                    // pageNum still being 1 means this reply is the first page of a search, so the
                    // list is replaced; otherwise the page is appended.
                    if (pageNum == 1)
                        replaceClubs(data)
                    else
                        appendClubs(data)
                }

                override fun onFailure(result: DataResult<ClubListData>?) {
                    showToastOnMain(result?.errorMsg ?: "加载失败，请重试")
                    // A failed first page clears the list. A failed later page only marks
                    // load-more as failed, so the rows already shown stay.
                    if (pageNum == 1)
                        mAdapter.setNewInstance(null)
                    else
                        mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    fun appendClubs(data: List<ClubListEntity>?) {
        // A null or empty later page ends load-more without advancing pageNum.
        if (data.isNullOrEmpty()) {
            mAdapter.loadMoreModule.loadMoreEnd(false)
            return
        }
        // The page counter only advances when a page arrived; on null or empty data it stays put
        // and further loading is stopped instead.
        pageNum++
        mAdapter.addData(data)

        mAdapter.loadMoreModule.loadMoreComplete()
    }

    fun replaceClubs(data: List<ClubListEntity>?) {
        // The empty view is set only here, so it first appears after a search reply and not at
        // startup.
        mAdapter.setEmptyView(emptyView)
        val historySearchView = findViewById<HistorySearchRecordView>(R.id.historySearchView)
        // The history list is hidden once any first page arrives, and nothing in this class shows
        // it again.
        historySearchView.setVisibleOrGone(false)

        if (circleLoadingDialog.isShowing)
            circleLoadingDialog.dismiss()
        // Load-more is turned back on for each new search, since an earlier search may have ended
        // it.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.setNewInstance(data?.toMutableList())
        // Advanced even when data is null or empty, so pageNum is 2 after every first page.
        pageNum++

        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
    }

    override fun closePage() {
        //收软键盘
        KeyboardUtils.hideSoftInput(findViewById(R.id.editTextInput), this)
        super.closePage()
    }

    /**
     * Applies system-window fitting when an immersion bar is given, and returns true even when it
     * is null.
     */
    override fun enableImmersionBar(mImmersionBar: ImmersionBar?): Boolean {
        mImmersionBar?.apply {
            fitsSystemWindows(true)
            init()
        }
        return true
    }

    fun initView() {
        this.findViewById<EditText>(R.id.editTextInput).hint = "请输入俱乐部id或昵称"
        this.findViewById<TextView>(R.id.textViewCancel).text = "取消"
        KeyboardUtils.showSoftInput(this.findViewById(R.id.editTextInput), this)
        // Built here because the search listeners and loadClubs show and dismiss it.
        circleLoadingDialog = LoadingDialog.Builder(this)
            .setStyle(2)
            .setMessage("加载中...").create()
        mAdapter = ClubListFragment.ClubListFriendAdapter()
        emptyView = CommonEmptyView(this)
        emptyView.setEmptyIcon(drawable.icon_empty_search)
        emptyView.setEmptyContent("未搜索到该俱乐部")
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        // Seeds searchHistory from the cache, so new keywords are checked against earlier ones and
        // saved together with them.
        val savedSearchHistory: HistorySearchResult? = DevicesCache.historySearch
        if (savedSearchHistory?.categoryItemArrayList != null) {
            searchHistory.addAll(savedSearchHistory.categoryItemArrayList)
        }

        findViewById<HistorySearchRecordView>(R.id.historySearchView).setHistoryItems(
            DevicesCache.historySearch?.categoryItemArrayList
        )
        findViewById<HistorySearchRecordView>(R.id.historySearchView)
            .setCategoryCollapsed(true)
        findViewById<HistorySearchRecordView>(R.id.historySearchView)
            .setOnItemClickListener(object : HistorySearchRecordView.ItemClickListener {
                // Starts a fresh search like the keyboard action, but does not add the entry to
                // history again. Setting the text also shows the clear button.
                override fun onItemClick(item: HistorySearchResult.CategoryItem?) {
                    pageNum = 1
                    keyword = item?.itemName.orEmpty()
                    findViewById<EditText>(R.id.editTextInput).setText(keyword)
                    circleLoadingDialog.show()
                    loadClubs()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before both init methods because they look up views in that
        // layout. initView must also run before initListener, since the listeners use the adapter
        // and dialog it creates.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_search)
        initView()
        initListener()
    }
}
