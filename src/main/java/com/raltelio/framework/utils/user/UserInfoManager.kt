/*
 * Resolves user profiles from a local database, the network, or a stored list of official
 * accounts. loadOfficialData parses that list once from stored JSON, decorates each entry with
 * badge fields and indexes it by id string, and getOfficialImData returns null until that has run.
 * Single lookups return a cached profile or fetch one asynchronously for the observer. Batch
 * lookups fall back to official or placeholder profiles when the server gives no data.
 */
package com.raltelio.framework.utils.user

import app.network.api2.ApiFactory
import com.raltelio.framework.database.DBManager
import com.raltelio.framework.service.result.UserInfo
import com.noober.background.drawable.DrawableCreator
import app.ext.dpToPx
import app.ext.parseColor
import app.net.RetrofitManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import com.google.gson.reflect.TypeToken
import app.storage.AppStorage
import app.usertag.UserTagLookup
import app.json.JsonParser
import app.log.Logger

object UserInfoManager {
    private val TAG = "UserInfoManager"
    private val officialImMap = LinkedHashMap<String, OfficalImIdsData>()
    private var officialImList: List<OfficalImIdsData> = ArrayList()
    private fun buildUserInfoList(userIds: List<String>): List<UserInfo> {
        val list = arrayListOf<UserInfo>()
        loadOfficialData()
        userIds.forEach {
            // Each id must parse as a Long, because an id that matches no official entry becomes a
            // placeholder built from the id itself and an empty string.
            list.add(findOfficialUserInfo(it) ?: UserInfo(it, "", it.toLong()))
        }
        return list
    }

    @JvmStatic
    fun getOfficialImData(id: String): OfficalImIdsData? {
        return officialImMap[id]
    }

    fun getLogTag(): String {
        return TAG
    }
    fun loadOfficialData(): List<OfficalImIdsData> {
        // The list is cached in memory. If parsing yields nothing the list stays empty, so parsing
        // repeats on every call until data is stored.
        if (officialImList.isEmpty()) {
            val gsonType = OfficialImIdsListType().getType()
            officialImList = JsonParser.fromJson<List<OfficalImIdsData>>(
                AppStorage.getString(
                    "im_offical_data",
                    ""
                ), gsonType
            ) ?: ArrayList()
            applyOfficialTags()
        }
        return officialImList
    }

    fun applyOfficialTags() {
        for (item in officialImList) {
            val key = item.id.toString()
            // Only the two matched tag types get a badge drawable, label and text colour; every
            // entry, matched or not, is still added to the map.
            when (UserTagLookup.findByType(item.type)) {
                UsertTag.OFFICIAL -> {
                    item.iconRes = DrawableCreator.Builder()
                        .setSolidColor("#1A6A8FFF".parseColor())
                        .setCornersRadius(20f.dpToPx())
                        .build()
                    item.isShowTag = true
                    item.tag = "官方"
                    item.textColor = "#6A8FFF".parseColor()
                }

                UsertTag.CHAT_ROOM -> {
                    item.iconRes = DrawableCreator.Builder()
                        .setSolidColor("#1A59D7FF".parseColor())
                        .setCornersRadius(20f.dpToPx())
                        .build()
                    item.textColor = "#59D7FF".parseColor()
                    item.tag = "广场"
                    item.isShowTag = true
                }

                else -> {

                }
            }
            officialImMap[key] = item
        }
    }

    @JvmStatic
    fun findOfficialUserInfo(id: String): UserInfo? {
        // Scans the list rather than the map and compares ids as strings; it finds nothing before
        // loadOfficialData has run.
        officialImList.forEach {
            if (it.id.toString() == id) {
                return UserInfo(it.name, it.icon, it.id)
            }
        }
        return null
    }

    /**
     * Returns a stored profile synchronously. On a cache miss with an observer it starts a fetch
     * and returns null, and the observer runs later only if the response carries data. Without an
     * observer a miss just returns null.
     */
    @JvmStatic
    fun getUserInfo(userId: Long, observer: ((UserInfo) -> Unit)? = null): UserInfo? {
        // 如果在数据库中找到用户信息，立即返回
        getUserInfoDao()?.queryUserInfo(userId)?.let {
            Logger.log(getLogTag(), "getUserInfo from cache")
            return it
        }

        // 如果提供了观察者，从网络获取用户信息
        observer?.let { getRemoteUserinfo(userId, it) }

        // 缓存中没有时返回空
        return null
    }

    @JvmStatic
    fun getRemoteUserinfo(userId: Long, observer: ((UserInfo) -> Unit)? = null) {
        ApiFactory.create(RetrofitManager).getUserInfo(userId).enqueueWithCallbacks(onSuccess = {
            it?.data?.let {
                // The profile is stored before the observer runs, so a later getUserInfo call
                // finds it. If the database is unavailable the insert is skipped, but the observer
                // still gets the data.
                getUserInfoDao()?.insertUserInfo(it)
                observer?.invoke(it)
                Logger.log(getLogTag(), "getUserInfo from network  ${getUserInfoDao()?.queryUserInfo(userId)?.nickName}"
                )
            }
        })
    }

    fun getUserInfoDao() = DBManager.getDatabase()?.getUserInfoDao()

    fun getUserBatchInfo(
        userIds: List<String>,
        observer: ((userInfos: List<UserInfo>) -> Unit)?,
    ) {
        val mediaType = "application/json".toMediaTypeOrNull()
        val json = JSONArray(userIds)
        val requestBody = RequestBody.create(mediaType, json.toString())
        ApiFactory.create(RetrofitManager).getUserBatchInfo(requestBody).requestWithCallbacks(onSuccess = {
            val data = it?.data
            if (data != null) {
                observer?.invoke(data)
            } else {
                // A missing payload and the error callback yield the same locally built list, with
                // one entry per requested id.
                observer?.invoke(buildUserInfoList(userIds))
            }
        }, onError = {
            observer?.invoke(buildUserInfoList(userIds))
        })
    }

    /**
     * Subclassing TypeToken keeps the generic List element type at runtime, so Gson can parse the
     * JSON into typed entries.
     */
    class OfficialImIdsListType : TypeToken<List<OfficalImIdsData>>()

}
