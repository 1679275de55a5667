/*
 * A class with no fields, kept intact by @Keep during code shrinking.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class SplashPageFinishEvent {
}
