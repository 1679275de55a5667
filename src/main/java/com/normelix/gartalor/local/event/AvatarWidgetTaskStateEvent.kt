/*
 * Event holding a read-only topicId, which callers may omit and get the default.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class AvatarWidgetTaskStateEvent(val topicId : String = "") {

}
