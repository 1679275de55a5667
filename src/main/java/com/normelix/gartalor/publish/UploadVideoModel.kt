/*
 * A video upload entry that extends MediaItem with nullable cover and thumbnail strings.
 */
package com.normelix.gartalor.publish

import androidx.annotation.Keep
import app.upload.MediaItem

@Keep
class UploadVideoModel : MediaItem() {
    var cover: String? = null
    var thumbnail: String? = null
}
