package app.click

/**
 * The dislike actions that DisLikePopWindow's two entries send to the server as "action".
 */
object DisLikePopWindowClickListener {
    const val ACTION_TYPE_DISLIKE_CONTENT = "DISLIKE_CONTENT"
    const val ACTION_TYPE_DISLIKE_USER_CONTENT = "DISLIKE_USER_CONTENT"
}
