/*
 * An upload entry that adds nothing to MediaItem and exists as its own type.
 */
package com.normelix.gartalor.publish

import androidx.annotation.Keep
import app.upload.MediaItem

@Keep
class UploadModel: MediaItem() {

}
