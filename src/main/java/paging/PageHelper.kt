package paging

/**
 * Paging of a list that loads page by page from 1: the page to ask for next, and whether the last
 * answer was the last page (fewer items than a page).
 */
class PageHelper<T>(private val pageSize: Int = 20) {
    private var nextPage = 1
    private var lastPage = false
    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean = loading

    fun pageNum(): Int = nextPage

    fun pageSize(): Int = pageSize

    /** After an answer: a refresh starts again from the first page. */
    fun update(refresh: Boolean, list: List<T>?) {
        loading = false
        nextPage = (if (refresh) 1 else nextPage) + 1
        lastPage = (list?.size ?: 0) < pageSize
    }

    fun isLastPage(): Boolean = lastPage
}
