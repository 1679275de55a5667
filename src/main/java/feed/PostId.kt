package feed

/**
 * 动态ID
 */
class PostId constructor(
    val postId: String
)
