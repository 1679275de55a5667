/*
 * Binds a share, comment or like count to a TextView as short text, abbreviating thousands.
 */
package app.ui.binding

import android.widget.TextView
import com.normelix.gartalor.local.bean.FeedDetailContentData

/**
 * Feed 数量格式化绑定方法
 */
object FeedCountFormatter {

    /**
     * 设置 feed 数量 view 的文本（1:分享数，2:评论数，3:点赞数）
     */
    @JvmStatic
    fun setCountLabel(view: TextView, feedDetailContentData: FeedDetailContentData?, type: Int) {
        // Null data leaves the view's current text untouched.
        if (feedDetailContentData == null) {
            return
        }
        var number = when (type) {
            3 -> feedDetailContentData.likeCount
            2 -> feedDetailContentData.commentCount
            1 -> feedDetailContentData.shareCount
            else -> 0
        }
        val text: String
        // Zero, negative or unknown-type counts show empty text, except comments, which show a
        // first-comment prompt instead.
        if (number <= 0) {
            text = if (type == 2) "发首评" else ""
        } else {
            // For example, 1000 gives 1k, 1500 gives 1k+, 25000 gives 25k, and 999 shows as 999.
            val k = number/1000
            text = if (k > 0 && number%1000 == 0) {
                k.toString() + "k"
            } else if (k > 0 && number%1000 > 0) {
                "${k}k" + "+"
            } else {
                number.toString()
            }
        }
        view.text = text
    }
}
