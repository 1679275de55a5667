/*
 * Mention pick callback: clears the popup's search results, then puts the profile's nick and user
 * id into the input, using empty strings for a null profile.
 */
package app.video.comment

import com.normelix.gartalor.ui.search.bean.Profile

/**
 * SendCommentPopView 中 @ 用户的点击回调。
 * 当用户在 @ 搜索结果中点击某个用户时触发，将用户昵称和 ID 放入输入框。
 */
class MentionProfileAction(private val owner: CommentInputController) : Function1<Profile?, Unit> {

    override fun invoke(profile: Profile?) {
        owner.sendCommentPopView?.clearAtResults()
        owner.sendCommentPopView?.input?.putSelectedUser(
            profile?.nick ?: "",
            profile?.userId ?: ""
        )
    }
}
