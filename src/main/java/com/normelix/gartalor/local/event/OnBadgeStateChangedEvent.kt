/*
 * Empty event class that holds no state; @Keep preserves it.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class OnBadgeStateChangedEvent {
}
