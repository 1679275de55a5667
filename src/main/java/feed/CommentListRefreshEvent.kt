package feed

/**
 * Posted after a comment is sent or deleted, so the detail screens refresh their comment list.
 */
class CommentListRefreshEvent
