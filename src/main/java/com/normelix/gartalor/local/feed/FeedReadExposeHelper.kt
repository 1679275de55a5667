/*
 * Keeps a per-user record, in shared prefs, of which feeds were exposed today. On the first
 * exposure of a feed on a given day, it sends an analytics event and a server request. exposeFeed
 * reads the stored JSON list through getReadRecords, compares entries by feedId and date, and
 * writes the list back before reporting. feedIdArrayMap maps a page number to that page's feed
 * ids. getFeedPage and getSerialNumber use it to locate a feed, but only for the "Hertown" source.
 */
package com.normelix.gartalor.local.feed

import android.util.ArrayMap

import androidx.annotation.Keep

import com.galravan.photonim.imbase.utils.TimeUtils
import com.google.gson.reflect.TypeToken
import com.normelix.gartalor.local.bean.SimpleListItem

import api.FeedApi
import app.net.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.UserSession
import app.net.GartalorApi
import prefs.SpUtils
import analytics.Analytics

object FeedReadExposeHelper {
    @Keep
    class FeedReadBean : SimpleListItem() {
        var feedId: String? = null
        var date: String? = null
        override fun toString(): String {
            return "FeedReadBean(feedId=$feedId, date=$date)"
        }
    }

    /**
     * Key is a page number, and the value is that page's feed ids in display order; this object
     * never fills it.
     */
    val feedIdArrayMap = ArrayMap<Int, MutableList<String>>()

    fun exposeFeed(feedUserId: String?, feedId: String, topicId: String, from: String) {
        // The user's own feeds and empty ids are never recorded or reported.
        if (feedUserId == UserSession.userId || feedId.isEmpty()) return
        val bean = FeedReadBean().apply {
            this.feedId = feedId
            date = TimeUtils.getTodayTimeFormat()
        }
        // toString holds both feedId and date, so the same feed seen on a new day counts as a new
        // exposure.
        if (getReadRecords().none { it.toString() == bean.toString() }) {
            bean.date = TimeUtils.getTodayTimeFormat()
            val today = TimeUtils.getTodayTimeFormat()
            // Records from earlier days are dropped once a new day starts
            if (getReadRecords().any { it.date == today }) {
                val list = getReadRecords().toMutableList().apply { add(bean) }
                SpUtils.putString(GsonUtils.toJson(list), "feedReadExpose" + UserSession.userId)
            } else {
                val list = arrayListOf(bean)
                SpUtils.putString(GsonUtils.toJson(list), "feedReadExpose" + UserSession.userId)
            }

            val feedPage = getFeedPage(feedId, from)

            val serialNumber =
                getSerialNumber(feedId, from)

            Analytics.track(
                "read_content", mapOf(
                    "content_ID" to feedId,
                    "topic_id " to topicId,
                    "read_page" to from,
                    "feed_page" to feedPage.toString(),
                    "serial_number" to serialNumber.toString(),
                )
            )

            // The request is fire-and-forget on IO: its result is read but not used, and failures
            // are only printed.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = GartalorApi.createService(FeedApi::class.java).attentionFeed(LinkedHashMap<String, String>().apply {
                        // Empty ids are left out of the request body; feedId is always non-empty
                        // here, because of the check above.
                        if (feedId.isNotEmpty()) put("feedIds", feedId)
                        if (topicId.isNotEmpty()) put("topicIds", topicId)
                        put("source", from)
                    }).execute()
                    response.body()?.data()
                    response.isSuccessful
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }


    fun getFeedPage(feedId: String, from: String): Int {
        if (from != "Hertown") return 0
        if (feedId.isEmpty()) return 0
        // Returns the first page whose list contains the id, or 0 when it is not found or the
        // source is not "Hertown".
        return feedIdArrayMap.entries.firstOrNull { it.value.contains(feedId) }?.key ?: 0
    }

    fun getSerialNumber(
        feedId: String,
        from: String
    ) =
        if (from != "Hertown") 0 else if (feedId.isEmpty()) 0 else {
            // Gives a 1-based position on the page: an id at index 2 gives 3, and an absent id
            // gives 0.
            feedIdArrayMap.entries.firstOrNull { it.value.contains(feedId) }?.value?.indexOf(feedId)?.plus(1)
                ?: 0
        }

    /**
     * A missing or blank pref gives an empty list; the key is suffixed with the current user id.
     */
    fun getReadRecords(): List<FeedReadBean> =
        SpUtils.getString("feedReadExpose" + UserSession.userId, "").takeUnless {
            it.isBlank()
        }?.let {
            GsonUtils.fromJson<List<FeedReadBean>>(it, object : TypeToken<List<FeedReadBean>>() {}.type)
        } ?: emptyList()
}
