/*
 * A generic server response envelope in which errcode alone decides success, and the typed payload
 * is gated on that check.
 */
package com.normelix.gartalor.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class ApiResponse<T> : Serializable {

    //后台返回的结果
    @Expose
    var ec: Int = 0
    @Expose
    var em = ""

    @Expose
    var errcode: Int = 0
    @Expose
    var errmsg = ""

    @Expose
    var popUp: PopUp? = null

    @Expose
    var timesec: Long = 0

    var error: ApiException? = null

    private var data: T? = null

    fun onlyGetData() = data

    /**
     * Returns the payload only when errcode is 0 or 200, so errcode 500 yields null even if data
     * was set; onlyGetData skips this check.
     */
    fun data(): T? {
        return if (errcode == 0 || errcode == 200) data else null
    }

    fun isSuccess(): Boolean {
        return errcode == 0 || errcode == 200
    }
}
