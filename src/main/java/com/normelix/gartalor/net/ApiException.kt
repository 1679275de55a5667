/*
 * Server error carried as a throwable, with its message, numeric code, and optional attached data
 * and popup.
 */
package com.normelix.gartalor.net

import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class ApiException(val errorMessage: String, val errorCode: Int, var data: Any? = null, var errorPopUp: Any? = null) : Throwable(),
    Serializable
