package feed

/**
 * Posted when the comment panel opens, so the detail screen loads its first page of comments.
 */
class LoadCommentsEvent
