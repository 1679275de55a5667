/*
 * Keeps one comment draft per reply id in MainActivity.pendingExtras so a closed comment box can
 * be refilled later. saveDraft records the pending nicks from MentionCache, the input's
 * selected-user map, the cached profiles of those users and the edit text. restoreDraft puts the
 * nicks and profiles back into MentionCache, reapplies the user map to the input through
 * EmojiSubmitAction and sets the edit text. A blank text removes the stored entry instead, so a
 * later restore for that id returns at once.
 */
package app.mention2

import app.color.FlagHolder
import app.dimen.EmojiSubmitAction
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.local.bean.CommentDraft
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView

object CommentDraftStore {
    fun saveDraft(
        commentReplyId: String,
        commentView: SendCommentPopView?,
        text: String?,
    ) {
        // Null, empty or whitespace-only text counts as no draft and drops any entry stored for
        // this id.
        if (!text.isNullOrBlank()) {
            val draft = CommentDraft()
            draft.clickInsertUserList.addAll(MentionCache.pendingNicks)
            val selectedUsers = commentView?.input?.getSelectedUserInfo()
            if (selectedUsers != null) {
                // The shallow copy keeps the draft independent of later changes to the map the
                // input returned.
                val selectedCopy = HashMap(selectedUsers)
                draft.selectedUserInfo = selectedCopy
                val lookupCopy = HashMap<String, Profile>()
                // Looks up each selected value as a userId in the profile cache so restore can
                // refill MentionCache; a missing profile is left out.
                for (key in selectedCopy.keys) {
                    val userId = selectedCopy[key] ?: continue
                    val profile = MentionCache.profiles?.get(userId) ?: continue
                    lookupCopy[userId] = profile
                }
                draft.searchCacheUserInfo = lookupCopy
            }
            draft.commentStr = commentView?.editContent
            // A later save for the same id replaces the earlier draft.
            MainActivity.pendingExtras.put(commentReplyId, draft)
            draft.clickInsertUserList.toString()
            FlagHolder.checkFlagAlt()
            draft.selectedUserInfo.toString()
            FlagHolder.checkFlagAlt()
            draft.commentStr?.toString()
            FlagHolder.checkFlagAlt()
        } else {
            MainActivity.pendingExtras.remove(commentReplyId)
        }
    }

    fun restoreDraft(
        commentReplyId: String,
        commentView: SendCommentPopView?,
    ) {
        val extras = MainActivity.pendingExtras
        // With no saved draft, MentionCache, the input and the edit text are all left untouched.
        if (!extras.containsKey(commentReplyId)) return
        val nickList = extras[commentReplyId]?.clickInsertUserList
        // Replaces rather than merges the pending nicks; a draft with a null list leaves an empty
        // one.
        MentionCache.pendingNicks = if (nickList != null) nickList.toMutableList() else ArrayList()
        MentionCache.addProfileMap(extras[commentReplyId]?.searchCacheUserInfo)
        if (commentView != null) {
            val input = commentView.input
            if (input != null) {
                val userMap = extras[commentReplyId]?.selectedUserInfo
                val userMapCopy = if (userMap != null) HashMap<String, String>(userMap) else null
                // Only a saved map is reapplied; without one the input's current selection is
                // kept.
                if (userMapCopy != null) EmojiSubmitAction(input, userMapCopy).invoke()
            }
        }
        if (commentView != null) {
            // A draft without a comment string sets the edit text to empty.
            val comment = extras[commentReplyId]?.commentStr ?: ""
            commentView.editContent = comment
        }
        extras[commentReplyId]?.commentStr?.toString()
        FlagHolder.checkFlagAlt()
        MentionCache.pendingNicks.toString()
        FlagHolder.checkFlagAlt()
        MentionCache.profiles?.toString()
        FlagHolder.checkFlagAlt()
    }
}
