/*
 * Pairs optional data of type T with an optional ApiException, both mutable and starting null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.net.ApiException

@Keep
data class ResponseEvent<T>(var error : ApiException? = null, var data:T? = null)
