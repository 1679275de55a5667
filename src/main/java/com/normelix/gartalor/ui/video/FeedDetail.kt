/*
 * Pairs an integer theme with a nullable FeedDetailSource carrying content.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedDetail {
    var theme = 0
    var source: FeedDetailSource? = null
}
