/*
 * Parcel extensions that write and read a SpannableString, keeping its spans, through TextUtils'
 * CharSequence parceling.
 */
package com.galravan.photonim.imbase.utils

import android.os.Parcel
import android.text.SpannableString
import android.text.TextUtils

fun Parcel.readSpannableString(): SpannableString? {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this) as SpannableString?
}

fun Parcel.writeSpannableString(string: SpannableString?, flag: Int) {
    TextUtils.writeToParcel(string, this, flag)
}
