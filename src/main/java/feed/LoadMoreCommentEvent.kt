package feed

/**
 * Posted when the comment list scrolls to its end and has a next page to load.
 */
class LoadMoreCommentEvent
