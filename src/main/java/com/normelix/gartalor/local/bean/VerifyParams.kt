/*
 * Holds verification values under snake_case names; the strings start as null and id_age starts at
 * 0.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class VerifyParams {
    var id_age: Int = 0
    var id_sex: String? = null
    var params: String? = null
    var phone: String? = null
    var query_id: String? = null
    var biz_id: String? = null
}
