/*
 * Mutable holder for a profile's phone number with country code, real name, ID number, certify
 * status and live flag.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class ProfileSettingBean {
    var countryCode: String? = null
    var phoneNumber: String? = null
    var realName: String? = null
    var idNumber: String? = null
    var certifyStatus = 0
    var live = false
}
