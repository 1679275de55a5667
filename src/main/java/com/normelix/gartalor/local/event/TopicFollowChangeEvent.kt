/*
 * Pairs a topic id with a boolean follow status, and both are read-only.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class TopicFollowChangeEvent(val topicId: String, val followStatus: Boolean) {
}
