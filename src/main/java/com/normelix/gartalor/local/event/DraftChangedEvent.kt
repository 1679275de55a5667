/*
 * Event with no fields, posted by DraftListActivity.finish each time that screen closes.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class DraftChangedEvent {

}
