/*
 * Describes one guide page: image and video resources, plus title and description text.
 */
package com.normelix.gartalor.local.publish.dialog

import androidx.annotation.Keep

@Keep
class GuideResourceData {

    var img: GuideResource = GuideResource()

    var video: GuideResource = GuideResource()

    var title: String = ""

    var desc: String = ""
}
