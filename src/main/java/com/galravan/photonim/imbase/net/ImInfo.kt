/*
 * Kept holder class carrying a single background colour string.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep

@Keep
class ImInfo(var bgColor:String)
