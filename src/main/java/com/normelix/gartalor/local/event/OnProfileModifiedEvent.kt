/*
 * Event pairing an integer type code with a non-null ProfileSimpleBean.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.ProfileSimpleBean

@Keep
class OnProfileModifiedEvent(val type: Int, val profileSimple: ProfileSimpleBean) {


}
