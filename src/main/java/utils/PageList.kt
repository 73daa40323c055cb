package utils

/**
 * Paging state of a list that loads page by page: the page to request next, its size, and
 * whether the last page has been reached.
 */
class PageList<T>(val pageSize: Int = 20) {

    val items = ArrayList<T>()

    var page: Int = 1
        private set

    private var end = false

    /**
     * A refresh starts again from the first page.
     */
    fun setRefresh(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            end = false
        }
    }

    /**
     * Takes in a loaded page; a page shorter than the page size is the last one.
     */
    fun addPage(isRefresh: Boolean, list: List<T>?) {
        if (isRefresh) items.clear()
        val loaded = list.orEmpty()
        items.addAll(loaded)
        end = loaded.size < pageSize
        if (!end) page++
    }

    fun isEnd(): Boolean = end
}
