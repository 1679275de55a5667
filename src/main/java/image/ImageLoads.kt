package image

import android.widget.ImageView
import app.dimen.UiUtils

/**
 * Loads the image at this url into view (nothing happens for a null url or view), as
 * `url loadImage view`.
 */
infix fun String?.loadImage(view: ImageView?) {
    UiUtils.loadImage(this, view)
}
