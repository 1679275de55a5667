package feed

/**
 * Posted after a comment is pinned or unpinned, so the detail screens reload their comments.
 */
class TopCommentChangedEvent
