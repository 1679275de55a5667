package feed

/**
 * Posted when a comment is added (+1) or deleted (-1); the detail screens add count to their total.
 */
class CommentCountEvent(val count: Int)
