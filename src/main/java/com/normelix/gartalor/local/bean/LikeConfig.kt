/*
 * Mutable settings for like effects: an enable flag, a topic id, and image and animation file
 * strings for feed lists, feed details and other screens; every string starts empty except style,
 * which starts as fireworks.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class LikeConfig {
    var enable = false
    var topicId = ""
    var likeUrl = ""
    var svgaUrl = ""
    var unlikeUrl = ""
    var style = "fireworks"
    var feedListLike = ""
    var feedListLiked = ""
    var feedListLikedSvga = ""

    var feedDetailLike = ""
    var feedDetailLiked = ""
    var feedDetailLikedSvga = ""

    var likeInSkyAnimationFile = ""
    var likeRocketAnimationFile = ""

}
