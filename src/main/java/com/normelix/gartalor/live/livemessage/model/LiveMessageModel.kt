/*
 * Holds one live-room chat entry, with inherited nick and avatar fields plus room and message
 * data, and sorts it into a display category through trance(). Callers set type, text and
 * isRoomOwner first, then call trance(), which fills messageType, tips and commingMessage.
 * spannableString is marked transient, so field-based serializers skip it.
 */
package com.normelix.gartalor.live.livemessage.model

import android.text.SpannableStringBuilder
import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickAvatarData
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
class LiveMessageModel(
        var messageType: Int = 0,
        var roomId: String = "",
        var showId: String = "",
        var type: String = "",
        var tips: String? = null,
        var isRoomOwner: Boolean = false,
        var text: String = "",
        var commingMessage: String = "",
        var ats: List<BasicUserNickData>? = null,
        @Transient var spannableString: SpannableStringBuilder? = null
) : BasicUserNickAvatarData() {

    /**
     * TYPE_COMING and TYPE_MESSAGE are the only values trance() assigns to messageType.
     */
    companion object {
        private const val TYPE_SYSTEM = 1   //系统消息
        private const val TYPE_LIKE = 4     //点赞消息
        private const val TYPE_FOLLOW = 5   //关注消息
        const val TYPE_BULLETIN = 6         //公告
        //分类消息数据
        const val TYPE_COMING = 2           //进入房间
        const val TYPE_MESSAGE = 3          //普通评论消息
    }

    /**
     * 房主类型判断
     */
    fun trance() {
        // Only an owner gets the tips label; a non-owner keeps whatever tips already held, which
        // is null by default.
        if (isRoomOwner) {
            tips = "主播"
        }
        // Only the exact string "comment" counts as a normal comment. Any other type, including an
        // empty one, becomes an entering-room message whose text is copied into commingMessage.
        when (type) {
            "comment" -> messageType = TYPE_MESSAGE
            else -> {
                commingMessage = text
                messageType = TYPE_COMING
            }
        }

    }
}
