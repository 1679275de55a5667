package analytics

import base.AppContext
import event.EventType
import org.json.JSONObject
import tracker.EventTracker

/**
 * The app's event reporter. Each call records one event, a name with its parameters, through the
 * tracking SDK (EventTracker), which keeps it in the event cache and uploads the cache in batches.
 * Page views go in as PV events named after the page.
 */
object Analytics {

    fun track(eventName: String?, params: Map<String, Any?>? = null) {
        // Events without a name are dropped; null parameter values are sent as "".
        if (eventName.isNullOrEmpty()) return
        val args = JSONObject()
        params?.forEach { (key, value) -> args.put(key, value ?: "") }
        EventTracker.trackEventWithArgs(AppContext.getContext(), eventName, args)
    }

    fun track(eventName: String, value: String) = track(eventName, mapOf("value" to value))

    /** A click (share channel, menu item) on the page pageName, whose id is pageId. */
    fun track(eventName: String, pageName: String, pageId: String) =
        track(eventName, mapOf("page_name" to pageName, "page_id" to pageId))

    /** A click on the page pageName about one content; contentType is its theme. */
    fun track(eventName: String, pageName: String, contentId: String?, contentType: String?) =
        track(eventName, mapOf("page_name" to pageName, "content_id" to contentId, "content_type" to contentType))

    fun trackPage(pageName: String?) {
        if (pageName.isNullOrEmpty()) return
        EventTracker.trackEventType(AppContext.getContext(), pageName, pageName, EventType.PAGE_VIEW)
    }

    fun logPageShow(pageName: String, contentId: String, contentType: String) =
        track("page_show", mapOf("page_name" to pageName, "content_id" to contentId, "content_type" to contentType))

    /** A share by channel from the page pageName; self tells whether the shared card is the user's own. */
    fun trackShare(channel: String, pageName: String, self: Boolean) =
        track(channel, mapOf("page_name" to pageName, "is_self" to self))

    fun trackShareClick(pageName: String, contentId: String, contentType: String) =
        track("share_click", mapOf("page_name" to pageName, "content_id" to contentId, "content_type" to contentType))

    fun trackShareDialogShow(pageName: String, contentId: String, contentType: String) =
        track("share_dialog_show", mapOf("page_name" to pageName, "content_id" to contentId, "content_type" to contentType))

    fun trackWebShareShow(pageName: String?, pageId: String?) =
        track("share_dialog_show", mapOf("page_name" to pageName, "page_id" to pageId))

    fun trackLongImageClick(contentId: String, contentType: String, fromShareSheet: Boolean) =
        track("long_image_click", mapOf("content_id" to contentId, "content_type" to contentType, "from_share" to fromShareSheet))

    fun trackLimitDialogShow(pageName: String, contentId: String, contentType: String) =
        track("limit_dialog_show", mapOf("page_name" to pageName, "content_id" to contentId, "content_type" to contentType))

    fun reportLimitSettingClick(source: String?, contentId: String, publishType: String) =
        track("limit_setting_click", mapOf("source" to source, "content_id" to contentId, "publish_type" to publishType))

    fun trackTopicClick(topicId: String?, from: String?) =
        track("topic_click", mapOf("topic_id" to topicId, "from" to from))

    fun trackSearch(tabName: String?, method: String?, keyword: String?) =
        track("search", mapOf("tab_name" to tabName, "search_method" to method, "keyword" to keyword))

    fun reportSearch(eventName: String, keyword: String?) = track(eventName, mapOf("keyword" to keyword))

    /** The theme (content type) set on a feed, comment or topic. */
    fun reportTheme(contentId: String?, theme: String?) =
        track("set_theme", mapOf("content_id" to contentId, "theme" to theme))

    fun trackWidgetEnabled(title: String?) = track("widget_add", mapOf("widget" to title))

    fun trackWidgetDeleted(title: String?) = track("widget_delete", mapOf("widget" to title))

    /** A page opened from a home screen widget. */
    fun logWidgetSource(fromWidget: String?) = track("widget_click", mapOf("widget" to fromWidget))

    fun trackBannerClick(bannerId: String?, title: String?) =
        track("banner_click", mapOf("banner_id" to bannerId, "title" to title))

    fun trackBannerExposure(bannerId: String?, title: String?) =
        track("banner_show", mapOf("banner_id" to bannerId, "title" to title))

    fun trackBadgeClick(badgeLabel: String, badgeId: String?, source: String?) =
        track("badge_click", mapOf("badge_type" to badgeLabel, "badge_id" to badgeId, "source" to source))

    fun buildParams(anchorId: String?, roomId: String?, showId: String?): Map<String, Any?> =
        mapOf("anchor_id" to anchorId, "room_id" to roomId, "show_id" to showId)

    fun trackConnectAction(anchorId: String?, roomId: String?, showId: String?, action: String) =
        track("connect_live", buildParams(anchorId, roomId, showId) + ("action" to action))

    fun reportFaceVerify(scene: String?, code: String) =
        track("face_verify", mapOf("scene" to scene, "code" to code))

    /** An @ of userId sent from source in the post postId (and its comment commentId, "" for the post). */
    fun trackAtComment(source: String, userId: String?, postId: String?, commentId: String?) =
        track("at_user", mapOf("source" to source, "user_id" to userId, "post_id" to postId, "comment_id" to commentId))

    fun trackPublish(type: String, entrySource: String, entryType: String) =
        track("publish", mapOf("type" to type, "entry_source" to entrySource, "entry_type" to entryType))

    fun trackFeedView(contentId: String, theme: String, topicId: String, pageName: String?) =
        track("content_view", mapOf("content_id" to contentId, "theme" to theme, "topic_id" to topicId, "page_name" to pageName))

    fun trackFeedExpose(contentId: String, theme: String, topicId: String?, from: String?, tag: String?, tagCategory: String?, readCount: Any?, readState: Any?) =
        track("content_show", feedParams(contentId, theme, topicId, from, tag, tagCategory) + mapOf("read_count" to readCount, "read_state" to readState))

    fun logFeedExpose(contentId: String, position: String, topicId: String?, from: String?, tag: String?, tagCategory: String?, exposeCount: Any?, serialNumber: Any?) =
        track("content_show", mapOf("content_id" to contentId, "position" to position, "topic_id" to topicId, "from" to from, "tag" to tag,
            "tag_category" to tagCategory, "expose_count" to exposeCount, "serial_number" to serialNumber))

    fun logFeedClick(contentId: String, theme: String, topicId: String?, from: String?, tag: String?, tagCategory: String?, readCount: Any?, readState: Any?) =
        track("content_click", feedParams(contentId, theme, topicId, from, tag, tagCategory) + mapOf("read_count" to readCount, "read_state" to readState))

    /** How long (ms) a content stayed on screen. */
    fun reportFeedDuration(duration: Number, contentId: String, theme: String, topicId: String?, from: String?, tag: String?, tagCategory: String?) =
        track("content_duration", feedParams(contentId, theme, topicId, from, tag, tagCategory) + ("duration" to duration))

    private fun feedParams(contentId: String, theme: String, topicId: String?, from: String?, tag: String?, tagCategory: String?) =
        mapOf("content_id" to contentId, "theme" to theme, "topic_id" to topicId, "from" to from, "tag" to tag, "tag_category" to tagCategory)
}
