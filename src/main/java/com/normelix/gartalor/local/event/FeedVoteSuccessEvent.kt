/*
 * Event pairing a feed id with an integer option, both fixed at creation.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class FeedVoteSuccessEvent(val feedId: String, val option: Int) {

}
