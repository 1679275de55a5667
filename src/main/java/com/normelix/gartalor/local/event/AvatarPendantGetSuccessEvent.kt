/*
 * Event with no data; only its class identifies it, kept by @Keep.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class AvatarPendantGetSuccessEvent {
}
