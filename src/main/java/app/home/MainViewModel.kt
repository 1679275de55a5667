package app.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import api.AppConfigApi
import api.FeedApi
import app.net.GartalorApi
import app.login.UserSession
import app.request.BaseViewModel
import base.AppContext
import com.galravan.mdlog.MDLog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.normelix.gartalor.local.bean.BadgeList
import com.normelix.gartalor.local.bean.Config
import prefs.SpUtils
import java.io.File
import okhttp3.FormBody

/**
 * The main screen's view model: the cold-start requests (IM token, own profile), the app config
 * (stored in the preferences the app reads), the splash list and the 3D badge models, which are
 * downloaded under the app's inner files folder.
 */
class MainViewModel : BaseViewModel() {

    /** Preference key of the JSON BadgeList naming the badge models already downloaded. */
    @JvmField val badgeConfigKey = "key_badge_model_list"

    /** Preference key of the JSON SplashList last received, with each item's ready flag. */
    @JvmField val splashConfigKey = "key_splash_config_list"

    @JvmField val badgeService: AppConfigApi = GartalorApi.createService(AppConfigApi::class.java)

    @JvmField val splashService: FeedApi = GartalorApi.createService(FeedApi::class.java)

    /** Fetches the IM token (and the inner-environment flag), then the own profile. */
    fun coldStart() {
        launchApiWithCallbacks<Any?>(true, ColdStartTokenFetch(null), NoOpHandler, ApiErrorIgnorer)
        launchApiWithCallbacks(true, ColdStartProfileFetch(null), ProfileUpdater, ApiErrorLogger)
    }

    fun getConfig() {
        launchApiWithCallbacks<Any?>(true, ConfigFetch(this, null), NoOpHandler, ApiErrorPrinter)
    }

    fun getSplashConfig() {
        launchApiWithCallbacks(true, SplashConfigFetch(this, null), SplashListProcessor(this), ApiErrorReporter)
    }

    /**
     * Downloads each 3D badge model of the config that is not on disk yet, as md5(url).glb under
     * the inner "badge" folder; a finished download adds its name to the stored BadgeList.
     */
    fun downloadBadgeModels(config: Config) {
        val stored = SpUtils.getString(badgeConfigKey, "{}")
        val badgeList = Gson().fromJson(stored, BadgeList::class.java) ?: BadgeList()
        val dir = File(getInnerFilePath("badge"))
        if (!dir.exists()) dir.mkdirs()
        for (url in config.badge3dModels) {
            if (url.isEmpty()) continue
            val fileName = SpUtils.md5(url) + ".glb"
            if (badgeList.badgeList.contains(fileName) && File(dir, fileName).exists()) continue
            BadgeDownloadTask(url, dir, fileName, badgeList, this).call()
        }
    }

    /**
     * Reports a task action (e.g. "SHARE") of an activity campaign for the user: the campaign is
     * activityType, or when null the one the web page stored under "activity_share_type". A failure
     * is only logged.
     */
    fun report(action: String, activityType: String?) {
        val params = FormBody.Builder()
            .add("activity", activityType ?: SpUtils.getString("activity_share_type", ""))
            .add("actionEnum", action)
            .add("userId", UserSession.getUserId())
            .build()
        launchApiWithCallbacks(true, { splashService.submitActivityTask(params).execute().body()?.data() }, null,
            { e -> MDLog.e(e.errorCode.toString(), e.errorMessage) })
    }

    /** Loads the image at coverUrl (a worn badge's small cover) and hands it to target once it is ready. */
    fun loadCover(context: Context, coverUrl: String?, target: (Drawable) -> Unit) {
        Glide.with(context).load(coverUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                target(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    companion object {
        /** Whether the server says this account runs in the inner (staff) environment. */
        @JvmField
        var loading: Boolean = false

        /** The last path segment of a url, "" when it has none. */
        @JvmStatic
        fun lastPathSegment(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            return Uri.parse(url).lastPathSegment ?: ""
        }

        /** The path of the folder [name] inside the app's files folder. */
        @JvmStatic
        fun getInnerFilePath(name: String): String =
            AppContext.app.filesDir.absolutePath + File.separator + name
    }
}
