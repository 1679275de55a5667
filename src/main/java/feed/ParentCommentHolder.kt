package feed

/**
 * 父评论ID
 */
class ParentCommentHolder constructor(
    val parentCommentId: String
)
