/*
 * Empty @Keep event class with no fields; its type is the whole message.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class ConfigEvent {
}
