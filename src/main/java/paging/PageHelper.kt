package paging

/**
 * Paging of a list that loads page by page from 1: the page to ask for next, its size, whether a
 * request is on its way, and whether the last answer was the last page (fewer items than a page).
 */
class PageHelper<T>(val pageSize: Int = 20) {
    var page: Int = 1
        private set
    private var lastPage = false
    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean = loading

    fun pageNum(): Int = page

    fun page(): Int = page

    fun pageSize(): Int = pageSize

    /** After an answer: a refresh starts again from the first page. */
    fun update(refresh: Boolean, list: List<T>?) {
        loading = false
        page = (if (refresh) 1 else page) + 1
        lastPage = (list?.size ?: 0) < pageSize
    }

    fun isLastPage(): Boolean = lastPage

    fun hasMore(): Boolean = !lastPage

    /** Before a request: a refresh starts again from the first page. */
    fun setRefresh(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            lastPage = false
        }
    }

    /** After an answer: the page moves on only while it is not the last one. */
    fun addPage(isRefresh: Boolean, list: List<T>?) {
        lastPage = (list?.size ?: 0) < pageSize
        if (!lastPage) page++
    }

    fun isEnd(): Boolean = lastPage
}

typealias Pager<T> = PageHelper<T>
