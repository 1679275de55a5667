package com.normelix.gartalor.local.topic

/**
 * States of a topic feed page's load, as kept in TopicFeedListFragment.loadState: not started,
 * loading, loaded, failed. A page loads again on resume only from IDLE or ERROR.
 */
object LoadState {
    const val IDLE = 0
    const val INITIALIZE = 1
    const val SUCCESS = 2
    const val ERROR = 3
}
