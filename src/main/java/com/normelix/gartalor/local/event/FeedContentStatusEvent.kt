/*
 * Event holding one read-only feed id string, required at construction.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class FeedContentStatusEvent(val feedId: String) {

}
