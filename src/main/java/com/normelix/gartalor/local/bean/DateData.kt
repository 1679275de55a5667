/*
 * Holds one date as four mutable strings: month, day, weekday and month name.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class DateData(
    var month: String,
    var day: String,
    var dayOfWeek: String,
    var monthName: String
)
