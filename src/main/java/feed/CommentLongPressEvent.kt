package feed

import com.normelix.gartalor.local.bean.FeedCommentDetail

/**
 * Posted when a comment is long-pressed; the detail screens open the comment menu for it.
 * showTopAction is true for a top-level comment (it may be pinned), isTop when it is pinned now.
 */
class CommentLongPressEvent(val comment: FeedCommentDetail?, val showTopAction: Boolean, val isTop: Boolean)
