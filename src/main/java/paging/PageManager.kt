package paging

/**
 * Paging of a list that loads page by page from 1: prepare() before a request picks the page to ask
 * for (a refresh asks for the first again), update() after the answer moves on and tells whether
 * it was the last page (fewer items than a page).
 */
class PageManager<T>(private val pageSize: Int = 20) {
    private var nextPage = 1
    private var requestPage = 1
    private var lastPage = false

    fun prepare(refresh: Boolean) {
        requestPage = if (refresh) 1 else nextPage
    }

    fun pageNum(): Int = requestPage

    fun pageSize(): Int = pageSize

    fun update(refresh: Boolean, list: List<T>?) {
        nextPage = (if (refresh) 1 else requestPage) + 1
        lastPage = (list?.size ?: 0) < pageSize
    }

    fun isLastPage(): Boolean = lastPage
}
