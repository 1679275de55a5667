/*
 * Mutable topic model holding ids, texts, colours, icons, an avatar list, counts and one feed
 * detail, all nullable.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TordeVioBean {
    var topicId: String? = null
    var theme: String? = null
    var topicIcon: String? = null
    var desc: String? = null
    var userAvatars: List<String>? = null
    var lookCount: Int? = null
    var feedCount: Int? = null
    var action: String? = null
    var feedDataTemplate: FeedDetail? = null
    var intro: String? = null
    var image: String? = null
    var name: String? = null
    var bgColor: String? = null
    var textColor: String? = null
    var icon: String? = null

    /**
     * The no-argument constructor leaves every field null.
     */
    constructor()
}
