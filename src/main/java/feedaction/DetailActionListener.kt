package feedaction

import app.comment.feed.FeedDetailActionController

/**
 * The feed detail screen's action listener: holds the screen's action controller.
 */
class DetailActionListener(val controller: FeedDetailActionController)
