package paging

/**
 * Paging of a list that loads page by page from 1: the page to ask for next, whether a request is
 * on its way, and whether more pages follow (the last answer filled a whole page).
 */
class Pager<T>(private val pageSize: Int = 20) {
    private var nextPage = 1
    private var more = true
    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean = loading

    fun page(): Int = nextPage

    fun pageSize(): Int = pageSize

    fun update(refresh: Boolean, list: List<T>?) {
        loading = false
        nextPage = (if (refresh) 1 else nextPage) + 1
        more = (list?.size ?: 0) >= pageSize
    }

    fun hasMore(): Boolean = more
}
