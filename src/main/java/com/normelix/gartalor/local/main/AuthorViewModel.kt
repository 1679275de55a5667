/*
 * Holds the state the author screen binds to: five titled entries, an enabled flag, and the draft
 * list, which is loaded from DraftStore when the model is created. AuthorItem is observable so
 * that setting a description notifies bound views, while the title is only set at construction.
 * Static helpers open the follow list and the user's profile and build a styled count label.
 */
package com.normelix.gartalor.local.main

import android.text.SpannableString
import android.view.View
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import navigation.page.PageRouter
import base.AppContext
import app.draft.DraftStore
import app.login.UserSession
import app.request.BaseViewModel
import app.mention.MentionUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.ud.UserManager
import java.util.HashMap

class AuthorViewModel : BaseViewModel() {
    @JvmField
    val approveItem = AuthorItem(AppContext.getContext().getString(R.string.str_author_others_approve))
    @JvmField
    val collectionItem = AuthorItem(AppContext.getContext().getString(R.string.str_author_others_collection))
    @JvmField
    val historyItem = AuthorItem(AppContext.getContext().getString(R.string.str_author_others_history))
    @JvmField
    val inviteSisterItem = AuthorItem(AppContext.getContext().getString(R.string.str_author_invite_sister))
    @JvmField
    val agreementItem = AuthorItem(AppContext.getContext().getString(R.string.str_author_aggrement))
    @JvmField
    val enabledState = MutableLiveData(true)
    @JvmField
    val drafts = MutableLiveData<List<DraftBean>>()

    /**
     * Copies the store's current list into the LiveData at construction time.
     */
    init {
        drafts.value = DraftStore.draftList
    }

    @Keep
    class AuthorItem(title: String) : BaseObservable() {
        var title: String = title

        var description: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(14)
            }
    }

    companion object {
        @JvmStatic
        fun trackFollowClick(position: Int, view: View) {
            // The follow list page receives the tapped position as style and the current user ID
            // from UserManager.
            val param: HashMap<String, Any> = HashMap()
            param["style"] = position
            param["userId"] = UserManager.getUserID()
            PageRouter.open(view.context, "followListPage", param)
        }

        @JvmStatic
        fun openProfile(view: View) {
            // Uses UserSession's ID, not the UserManager ID that trackFollowClick passes.
            ProfileActivity.Launcher.start(view.context, UserSession.userId)
        }

        @JvmStatic
        fun formatCountSpan(count: Int, prefixLength: Int, text: String): SpannableString {
            // Counts below 10000 are shown whole; larger ones are scaled to units of 10000 with
            // one decimal and a W suffix, and a trailing .0 is dropped: 12345 gives 1.2W, and
            // 20000 gives 2.0W, then 2W.
            val countText = if (count < 10000) {
                "$count"
            } else {
                String.format("%.1fW", count / 10000.0).let {
                    if (it.endsWith(".0W")) it.replace(".0W", "W") else it
                }
            }
            // text is a format string whose placeholder receives countText; the styled range
            // assumes that placeholder begins prefixLength characters in, so prefixLength 3 with
            // 1.2W styles characters 3 to 7.
            return MentionUtils.styleRange(prefixLength, prefixLength + countText.length, text.format(countText))
        }
    }
}
