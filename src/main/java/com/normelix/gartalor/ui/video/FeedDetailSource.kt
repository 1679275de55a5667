/*
 * Holds id, desc, ipDesc and action strings plus nullable userInfo and contentData objects.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedDetailSource {
    var id: String = ""
    var desc: String = ""
    var ipDesc: String = ""
    var action: String = ""
    var userInfo: UserInfo? = null
    var contentData: FeedDetailContentData? = null
}
