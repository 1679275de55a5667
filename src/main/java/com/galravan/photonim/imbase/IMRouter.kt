/*
 * Declares the hooks the IM module calls to reach outside features: page navigation, report and
 * delete dialogs, user location, impression and page-view tracking, uploads and an opinion prompt.
 * It holds no state and imposes no call order, so each method stands on its own and an
 * implementation decides what it does.
 */
package com.galravan.photonim.imbase

import android.content.Context
import android.view.View
import com.galravan.photonim.imbase.chat.MessageDeleteListener
import kotlin.Pair as Pair2

interface IMRouter {

    /**
     * 功能描述：更新未读消息
     */
    fun updateUnread(context: Context, sessionId: String)

    /**
     * 功能描述：查看用户主页
     */
    fun gotoProfile(context: Context, userId: String)

    /**
     * 功能描述：查看话题详情
     */
    fun gotoTopicDetail(context: Context, topicId: String?)

    /**
     * Either coordinate may be null, so callers must check both halves of the pair before using
     * them.
     */
    fun getUserLocation(): Pair2<Double?, Double?>

    fun openChatReportOrShowProfileDialog(userId: String)


    /**
     * Values are string-to-string only, so any numeric data has to be turned into text before the
     * call.
     */
    fun markImpression(eventId :String, view : View, values :Map<String,String>, pageId :String)

    /**
     * Values may be null and the map is mutable, so an implementation may add or change entries in
     * the caller's map.
     */
    fun upload(url :String?, params: MutableMap<String, String?>)

    fun getProfile()

    fun pv(page :String)

    fun gotoNative(url :String?)
    /**
     * Same as the one-argument form, but takes an optional Context for callers that have one.
     */
    fun gotoNative(url :String?, context: Context?)
    fun getWebGoto(url :String?): String

    /**
     * 功能描述：打开举报或删除弹窗
     */
    fun openChatReportOrDeleteDialog(
        chatId: String,
        messageId: String,
        senderId: String,
        isMsgToMe: Boolean,
        messageDeleteListener: MessageDeleteListener
    )

    fun checkAndGoNeedAuthPage() : Boolean

    fun needShowOpinion() : Boolean

    fun hasShowOpinion()
    fun gotoComment(context: Context)
    fun gotoAgree(context: Context)
    fun gotoHug(context: Context)
    fun gotoFollow(context: Context)

}
