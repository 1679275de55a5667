/*
 * Holds an activity, a duration and an id as one immutable value.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.data

import android.app.Activity
import androidx.annotation.Keep

@Keep
class OnActStop(val duration: Long, val act: Activity, val id: String)
