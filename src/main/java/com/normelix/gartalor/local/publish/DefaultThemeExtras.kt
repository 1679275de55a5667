/*
 * Supplies an intent-extras callback that sets only the theme extra to 1.
 */
package com.normelix.gartalor.local.publish

import android.content.Intent

val DefaultThemeExtras: (Intent) -> Unit = {
    it.putExtra("theme", 1)
}
