/*
 * Title and text are read-only and start empty, while the nullable list of ReportOptionBean can be
 * reassigned.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class ReportDetailBean {
    val title: String = ""
    val text: String = ""
    var options: List<ReportOptionBean>? = null
}
