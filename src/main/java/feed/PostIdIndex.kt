package feed

/**
 * 动态ID及索引
 */
class PostIdIndex constructor(
    val postId: String,
    val index: Int
)
