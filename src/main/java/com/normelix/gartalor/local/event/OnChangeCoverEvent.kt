/*
 * Event carrying one required coverId string, read-only after creation.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class OnChangeCoverEvent(val coverId: String) {

}
