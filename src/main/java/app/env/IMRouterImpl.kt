/*
 * Connects the IM module's IMRouter calls to the host app: navigation requests become activity
 * launches or page-router and deep-link calls, and tracking calls go to GrowingIO or Analytics.
 * getProfile fetches the user's profile on the IO dispatcher and copies it into SpUtils,
 * UserSession and ImBaseBridge. Both dialog methods open on the activity ActivityTracker2 reports
 * as top.
 */
package app.env

import navigation.page.PageRouter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.activity.ActivityTracker2
import api.ProfileApi
import app.deeplink.ModuleRouter
import app.login.UserSession
import bellanix.GotoRequest
import app.net.GartalorApi
import app.net.RouterNavigator
import app.net.util.launchApi
import app.router.ServiceLocator
import analytics.Analytics
import prefs.SpUtils
import app.urls.ServerUrls
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.IMRouter
import com.galravan.photonim.imbase.ImBaseBridge
import com.galravan.photonim.imbase.chat.MessageDeleteListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.growingio.android.sdk.collection.ImpressionMark
import com.normelix.gartalor.dialog.ChatReportOrDeleteDialog
import com.normelix.gartalor.dialog.ChatReportOrShowProfileDialog
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.session.ui.AgreeOrHugActivity
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import com.talvetra.mls.InitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class IMRouterImpl : IMRouter {
    override fun gotoProfile(context: Context, userId: String) {
        // The remote user id is appended unencoded as the remoteId query parameter.
        val url = "${ServerUrls.baseUrl}/fep/vendor/GartaLor/lua/Feed/v-/2.x/sources/MePage.lua?bid=1003974&remoteId=$userId"
        val initData = InitData(url).apply {
            X = mapOf("scene" to "chat")
        }
        Bundle().putParcelable("__INIT_DATA", initData)
        ProfileActivity.Launcher.start(context, userId)
    }

    override fun gotoComment(context: Context) {
        context.startActivity(Intent(context, AnswerAndCommentActivity::class.java))
    }

    override fun pv(type: String) {
        // Page views are reported to GrowingIO as an event named by type.
        AbstractGrowingIO.getInstance().track(type)
    }

    override fun markImpression(eventId: String, view: View, map: Map<String, String>, globalId: String) {
        // The string map becomes a JSONObject and is attached, with the global id, to an
        // impression mark on the view.
        AbstractGrowingIO.getInstance().markViewImpression(
                ImpressionMark(view, eventId).setVariable(JSONObject(map))
                        .setGlobalId(globalId)
        )
    }

    override fun hasShowOpinion() {
        SpUtils.put(true, "opinion_open")
    }

    /**
     * Pairs with hasShowOpinion: this returns true until that method stores true under
     * opinion_open, and the default is false when the key is absent.
     */
    override fun needShowOpinion(): Boolean {
        return !SpUtils.get("opinion_open", false)
    }

    override fun gotoHug(context: Context) {
        // Hug and agree open the same activity and differ only in the label string passed here.
        AgreeOrHugActivity.IntentLauncher.launch(context, "抱抱")
    }

    override fun gotoFollow(context: Context) {
        PageRouter.open(context, "newFollowListPage", LinkedHashMap())
    }

    override fun gotoAgree(context: Context) {
        AgreeOrHugActivity.IntentLauncher.launch(context, "喜欢和收藏")
    }

    override fun updateUnread(context: Context, unreadNum: String) {
    }

    override fun gotoTopicDetail(context: Context, topicId: String?) {
    }

    override fun getUserLocation(): Pair<Double, Double> {
        return Pair(0.0, 0.0)
    }

    override fun getWebGoto(url: String?): String {
        if (url == null) return ""
        return try {
            "hertown://web?url=${URLEncoder.encode(url, "UTF-8")}"
        } catch (e: UnsupportedEncodingException) {
            MDLog.printErrStackTrace("getWebGoto", e)
            ""
        }
    }

    /**
     * URLs starting with hertown go to ModuleRouter; any other URL, including a null or empty one,
     * goes to a GotoExecutor bound to the current top activity.
     */
    override fun gotoNative(url: String?) {
        if (url.isNullOrEmpty()) {
            GotoRequest.GotoExecutor(url, ActivityTracker2.getTopActivity()).execute()
        } else if (url?.startsWith("hertown") == true) {
            ModuleRouter.gotoUriFromApp(url)
        } else GotoRequest.GotoExecutor(url, ActivityTracker2.getTopActivity()).execute()
    }

    override fun gotoNative(url: String?, context: Context?) {
        // Unlike the one-argument overload, this makes no scheme check and sends every URL through
        // ModuleRouter with the caller's context.
        ModuleRouter.openFromContext(context, url)
    }

    override fun getProfile() {
        // The request runs synchronously inside an IO coroutine; with errorHandleOnly set,
        // failures are only logged with their code and message.
        GlobalScope.launch(Dispatchers.IO) {
            launchApi(
                    block = {
                        GartalorApi.createService(ProfileApi::class.java)
                                .getProfile(
                                        mapOf("remoteId" to UserSession.getUserId())
                                ).execute()
                                .body()?.data()?.let {
                                    // Fields are cached only when both the response data and its
                                    // profile are non-null.
                                    it.profile?.run {
                                        SpUtils.put(avatar, "YO_PROFILE_AVATAR")
                                        SpUtils.put(nick, "YO_PROFILE_NAME")
                                        SpUtils.put(intro, "YO_PROFILE_INTRO")
                                        SpUtils.put(gender, "YO_PROFILE_GENDER")
                                        UserSession.setCertifyStatus(certifyStatus)
                                        // The new avatar is also passed to the IM layer as the
                                        // user's own icon.
                                        ImBaseBridge.getInstance().setMyIcon(avatar)
                                    }
                                }
                    }, errorHandle = {
                MDLog.e(it.errorCode.toString(), it.errorMessage)
            }, errorHandleOnly = true)
        }
    }

    /**
     * Returns true after opening the certification page through RouterNavigator when the session
     * user is not certified, so callers can stop their action; returns false otherwise.
     */
    override fun checkAndGoNeedAuthPage(): Boolean {
        if (!UserSession.isCertified()) {
            ServiceLocator.get(RouterNavigator::class.java).openUrl("4")
            return true
        }
        return false
    }

    override fun upload(cmd: String?, params: MutableMap<String, String?>) {
        Analytics.track(cmd, params)
    }

    override fun openChatReportOrShowProfileDialog(userId: String) {
        // Both dialog methods show a cancelable dialog and then report it to VdsAgent; with no top
        // activity, nothing happens.
        if (ActivityTracker2.getTopActivity() != null) {
            val dialog = ChatReportOrShowProfileDialog(ActivityTracker2.getTopActivity()!!, userId)
            dialog.setCancelable(true)
            dialog.show()
            VdsAgent.showDialog(dialog)
        }
    }

    override fun openChatReportOrDeleteDialog(msgId: String, userId: String, text: String, needReport: Boolean, deleteListener: MessageDeleteListener) {
        if (ActivityTracker2.getTopActivity() != null) {
            val dialog = ChatReportOrDeleteDialog(ActivityTracker2.getTopActivity()!!, msgId, userId, text, needReport, deleteListener)
            dialog.setCancelable(true)
            dialog.show()
            VdsAgent.showDialog(dialog)
        }
    }

}
