/*
 * Mutable model for one discussion entry that combines theme, topic, feed list, avatars, question
 * and answer, related topics and banner; every reference field starts null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HotDiscussionDetail {
    var themeInfo: HotDiscussionThemeInfo?= null
    var feedDataTemplateList: List<FeedDetail>? = null
    var hotFlag = false
    var topicInfo: TopicInfo?= null
    var discussCount: Int = 0
    /**
     * Starts at 1, unlike the other counters, which start at zero.
     */
    var cardType: Int = 1
    var isFirstFollowTopic: Boolean = false // 是否是第一次参与此话题
    var userAvatars: List<String> ?= null
    var quesAnsInfo: FeedDetail? = null // 参与问答
    var sisterDiscussTopics : List<TordeVioBean>? = null
    var banner: FeedDetailBanner?= null
}
