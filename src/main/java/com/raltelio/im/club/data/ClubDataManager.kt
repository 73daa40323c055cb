/*
 * Keeps paging state for the club list request. Each getCulbList call fetches the page at
 * pageIndex and stores the response. It then advances the page and reports clubs to the caller's
 * callback and to an optional my-clubs listener. reset starts again from page one.
 */
package com.raltelio.im.club.data

import app.api.ApiRequest
import app.net.RetrofitManager
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.im.service.data.ClubListData
import com.raltelio.im.service.data.ClubListEntity

object ClubDataManager{

    /**
     * The next page to request. It starts at 1, goes up by one after each successful response, and
     * goes back to 1 only in reset.
     */
    private var pageIndex = 1

    private var cachedClubs : List<ClubListEntity>? = null
    private var pageSize = 10


    private var listData : ClubListData? = null


    fun getClubList() : List<ClubListEntity> {
        // Reads from the latest stored response only, so after two pages it holds the second
        // page's clubs, not both pages combined.
        return listData?.clubList ?: ArrayList()
    }

    private var myClubsCallback : ((List<ClubListEntity>)->Boolean)? = null

    fun setMyClubsListener(callback : ((List<ClubListEntity>)->Boolean)?) {
        myClubsCallback = callback
    }

    // Hands the user's own clubs (empty when there is no data) to the registered callback
    private fun ClubListData?.notifyMyClubs(){
        this@ClubDataManager.myClubsCallback?.invoke(this?.myClubList ?: ArrayList())
    }



    fun reset() {
        pageIndex = 1
        listData = null

        cachedClubs = null

    }


    fun getCulbList(isJoinClub : Boolean ,call: (List<ClubListEntity>) -> Unit) {

        ApiRequest.create(RetrofitManager.instance).queryClubList(UserCache.userId , pageSize , pageIndex).subscribe({
            // The my-clubs listener is called before the response is stored, so it sees the new
            // data before getClubList does.
            it?.data.notifyMyClubs()
            listData = it?.data
            cachedClubs = it?.data?.clubList
            // For joined clubs the result switches to myClubList, while listData still keeps the
            // whole response.
            if(isJoinClub){
                cachedClubs = it?.data?.myClubList
            }

            pageIndex++
            call.invoke(cachedClubs ?: ArrayList())
        }, {
            it?.data.notifyMyClubs()
            // On failure the page index does not advance and the caller gets an empty list.
            call.invoke(ArrayList())
        })
    }
}
