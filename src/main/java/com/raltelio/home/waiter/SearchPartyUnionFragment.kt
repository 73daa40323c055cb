/*
 * Shows a bottom-sheet dialog that searches unions by keyword with paged results and hands the
 * tapped one back through the event bus. initViews wires pull-to-refresh, load-more, the IME
 * search key and a text watcher, and each of them ends in getUnionList. That call fetches pageSize
 * rows for pageIndex; page 1 goes through replaceUnions and later pages through appendUnions, and
 * both advance pageIndex. isLastPage, pageIndex and keyword are shared by these callbacks, and
 * initViews must run after the view exists because it reads it with requireView.
 */
package com.raltelio.home.waiter

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.display.DisplayUtils
import app.ext.dpToPxInt
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.network.api3.createAnchorApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseDialogFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.home.R
import com.raltelio.home.result.Broker
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.chad.library.adapter.base.module.LoadMoreModule

@NBSInstrumented
class SearchPartyUnionFragment : BaseDialogFragment() {

    /**
     * Created in initViews and null until then, so the network callbacks reach it with safe calls.
     */
    var adapter: UnionAdapter? = null
        private set

    /**
     * Set from each response: true when fewer than pageSize rows came back, e.g. 13 rows with
     * pageSize 20, and the load-more listener then ends instead of fetching.
     */
    private var isLastPage = false

    private var pageSize = 20

    /**
     * Next page to request, starting at 1; reset to 1 by refresh, search or a changed keyword, and
     * bumped after each successful page.
     */
    private var pageIndex = 1

    private var keyword = ""

    class UnionAdapter :
        BaseQuickAdapter<Broker, BaseHolder>(R.layout.union_adapter), LoadMoreModule {

        override fun convert(holder: BaseHolder, item: Broker) {
            holder.containerView.also {
                it.findViewById<TextView>(R.id.tvName).text = item.name.toString()
                it.findViewById<TextView>(R.id.tvId).text = "ID:" + item.id
            }
        }
    }

    private fun getUnionList() {
        val keyword = view?.findViewById<EditText>(R.id.etSearch)?.text?.toString() ?: ""
        // A different keyword starts over at page 1, so the response replaces the list rather than
        // being appended to it.
        if (keyword != this.keyword) {
            this.pageIndex = 1
        }
        this.keyword = keyword
        RetrofitManager.instance.createAnchorApi().getBrokerList(keyword, pageIndex, pageSize).enqueue({
            // The empty view is switched on only once a response arrives, so it does not show
            // before the first search returns.
            adapter?.isUseEmpty = true
            isLastPage = (it?.data?.size ?: 0) < pageSize
            if (pageIndex == 1) {
                replaceUnions(it?.data)
            } else {
                appendUnions(it?.data)
            }
        }, {
            adapter?.isUseEmpty = true
            view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setRefreshing(false)
            view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setEnable(true)
            // Only a load-more request has a footer to mark as failed; a failed first page just
            // stops the refresh spinner.
            if (pageIndex > 1) {
                adapter?.loadMoreModule?.loadMoreFail()
            }
            showToastOnMain(it?.errorMsg ?: "获取工会列表失败")
        })
    }

    private fun initViews() {
        val adapter = UnionAdapter()
        this.adapter = adapter
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setAdapter(adapter)
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
            .setLayoutManager(LinearLayoutManager(context))

        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
            .setOnRefreshListener {
                this.adapter?.loadMoreModule?.isEnableLoadMore = false
                pageIndex = 1
                getUnionList()
            }

        // Pull-to-refresh stays disabled while a page loads; appendUnions or the failure callback
        // turns it back on, and it is re-enabled here directly when no pages are left.
        adapter.loadMoreModule.setOnLoadMoreListener {
            val refreshLayout = requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
            refreshLayout.setEnable(false)

            if (isLastPage) {
                adapter.loadMoreModule.loadMoreEnd()
                refreshLayout.setEnable(true)
            } else {
                getUnionList()
            }
        }

        adapter.setEmptyView(CommonEmptyView(requireContext()).also {
            it.setEmptyIcon(com.raltelio.framework.R.drawable.icon_empty_search)
            it.setEmptyContent("未搜索到工会")
        })
        adapter.isUseEmpty = false

        getUnionList()

        requireView().findViewById<EditText>(R.id.etSearch)
            .setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1
                    getUnionList()
                    true
                } else {
                    false
                }
            }
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field reloads with an empty keyword, and since the keyword changed,
                // getUnionList starts again at page 1.
                if (view?.findViewById<EditText>(R.id.etSearch)?.text?.toString().isNullOrEmpty()) {
                    getUnionList()
                }
            }
        })

        adapter.setOnItemClickListener { adapter, view, position ->
            val union = adapter.data[position] as Broker
            // Hands the chosen union to whatever observes this key, then closes the dialog.
            LiveEventBus.get<Broker>("SELECT_UNION").post(union)
            dismissAllowingStateLoss()
        }
    }

    private fun appendUnions(unions: ArrayList<Broker>?) {
        // Advances even when unions is null, so the following load-more asks for the page after
        // this one.
        pageIndex++
        unions?.let {
            adapter?.addData(it)
        }
        view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setRefreshing(false)
        view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setEnable(true)
        adapter?.loadMoreModule?.loadMoreComplete()
    }

    private fun replaceUnions(list: ArrayList<Broker>?) {
        adapter?.setNewInstance(list)
        // After page 1 is shown, the next load-more requests page 2.
        pageIndex++
        adapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setRefreshing(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.search_party_union, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0.5f)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(com.raltelio.rtc.R.color.transparent)
            )
        )
        // Full width, with the screen height less 140 dp as the dialog height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.screenHeight - dpToPxInt(140)
        )

        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
