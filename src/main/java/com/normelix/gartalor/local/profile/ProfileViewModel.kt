/*
 * Backs the profile screen by keeping feed paging state and icon rows for the profile menu
 * entries, and by starting four kinds of requests through launchApiWithCallbacks. These are
 * editing the profile, loading a feed page, fetching a profile and refreshing the simple profile.
 * Each request pairs a request block with success and failure handlers, and results reach the
 * caller only through the lambdas it passes in. Feed requests read pageIndex, pageCount and
 * untilTime when they are built.
 */
package com.normelix.gartalor.local.profile

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse
import api.ProfileApi
import app.net.GartalorApi
import app.request.BaseViewModel
import app.profile.callback.GetMyListCall
import app.profile.callback.GetProfileCall
import app.profile.callback.GetProfileSimpleCall
import app.profile.callback.DialogErrorLogger
import app.profile.callback.LogApiErrorAction as ErrorLogger
import app.profile.callback.ProfileBeanLoadHandler as ProfileBeanDispatcher
import app.profile.callback.ProfileModelFeedHandler
import app.profile.callback.ProfileResultRouter
import app.profile.callback.ProfileRetryErrorLogger
import base.AppContext
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import logging.LogTags

class ProfileViewModel: BaseViewModel() {

    /**
     * The index sent with each feed request; loadPage sets it to 0 when isRefresh is true.
     */
    var pageIndex = 0
    val pageCount = 15
    /**
     * The time bound sent with feed requests as its decimal string, set back to 0L on refresh.
     */
    var untilTime = 0L

    /**
     * Each menu row loads its icon from the app context when the view model is created, while its
     * title starts as null.
     */
    val invitationItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_drawer_invitation_icon))
    val ruleItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_rule_icon))
    val draftItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_draft_icon))
    val commentItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_comment_icon))
    val agreeItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_agree_icon))
    val collectItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_collect_icon))
    val historyItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_history_icon))
    val settingItem = AuthorItem(icon = AppContext.getContext().getDrawable(R.drawable.main_profile_setting_icon))

    fun editProfile(params: MutableMap<String, String>, onSuccess: (bean: ProfileSimpleBean) -> Unit, onFail: () -> Unit) {
        // Writes into the caller's own map, so the caller sees this key afterwards.
        params["sceneEnum"] = "EDIT"
        // The request runs with execute() inside the block; a body or data that is null still ends
        // in onFail, and errors are logged before onFail runs.
        launchApiWithCallbacks(
            block = {
                val result = GartalorApi.createService(ProfileApi::class.java).editProfile(params).execute()
                (result.body() as ApiResponse<ProfileSimpleBean>?)?.data()
            },
            onSuccess = {
                it?.run { onSuccess(this) } ?: onFail()
            },
            onFailure = {
                MDLog.e(LogTags.tagFor(onFail, it), it.errorMessage)
                onFail()
            }
        )
    }

    fun loadPage(remoteId: String, onSuccess: (list: FeedList) -> Unit, onFail: (ApiException?) -> Unit, isRefresh: Boolean) {
        // A refresh starts again from the first page
        if (isRefresh) {
            pageIndex = 0
            untilTime = 0L
        }

        // Built after the reset, so a refresh always sends index 0 and untilTime 0; otherwise,
        // with pageIndex 2, it sends index=2 and count=15.
        val params = mapOf(
                "index" to pageIndex.toString(),
                "count" to pageCount.toString(),
                "untilTime" to untilTime.toString(),
                "remoteId" to remoteId
        )

        // The list call and the feed handler both receive this view model as well as the request
        // parameters or caller callbacks.
        launchApiWithCallbacks(
                block = GetMyListCall(this, params, null),
                onSuccess = ProfileModelFeedHandler(this, onSuccess, onFail),
                onFailure = ProfileRetryErrorLogger(onFail)
        )
    }

    /**
     * The error callback comes first and the success callback second, unlike loadPage.
     */
    fun getProfile(remoteId: String, errorCall: () -> Unit, successCall: (bean: Profile) -> Unit) {
        launchApiWithCallbacks(
                block = GetProfileCall(remoteId, null),
                onSuccess = ProfileResultRouter(errorCall, successCall),
                onFailure = DialogErrorLogger(errorCall)
        )
    }

    /**
     * Takes no id, and its failures go through the API error logger before onFail.
     */
    fun refreshProfile(onFail: () -> Unit, onSuccess: (bean: ProfileSimpleBean) -> Unit) {
        launchApiWithCallbacks(
                block = GetProfileSimpleCall(null),
                onSuccess = ProfileBeanDispatcher(onFail, onSuccess),
                onFailure = ErrorLogger(onFail),
        )
    }

    /**
     * Keep stops code shrinking from removing or renaming this binding class.
     */
    @Keep
    class AuthorItem(icon: Drawable?) : BaseObservable() {
        var icon: Drawable? = icon
        var title: String? = null
            set(value) {
                field = value
                // Notifies data-binding observers so that bound views show the new title.
                notifyPropertyChanged(39)
            }
    }
}
