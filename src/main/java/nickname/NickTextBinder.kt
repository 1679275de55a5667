/*
 * Builds a nickname view's text. When both the nickname and csId are non-empty they go on two
 * lines, for example "Ann" and "42" give "Ann\n42". Otherwise whichever one is present is shown.
 * If neither is present, the view is left unchanged.
 */
package nickname

import app.color.EmojiTextUtils2
import com.galravan.photonim.imbase.utils.StringUtils
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData

fun bindNickText(
    textView: EmojiTextView,
    nickname: String?,
    csId: String?,
    userNickList: List<BasicUserNickData>?
) {
    val nickId = if (nickname == null || StringUtils.isEmpty(nickname)) {
        csId
    } else if (csId != null && !StringUtils.isEmpty(csId)) {
        "$nickname\n$csId"
    } else {
        nickname
    }
    if (nickId == null || StringUtils.isEmpty(nickId)) {
        return
    }
    EmojiTextUtils2.setEmojiText(textView, nickId, userNickList)
}
