/*
 * Holds one resource's GuideResourceConfig, whose path GuideDialog loads as page images.
 */
package com.normelix.gartalor.local.publish.dialog

import androidx.annotation.Keep

@Keep
class GuideResource {

    var data: GuideResourceConfig = GuideResourceConfig()
}
