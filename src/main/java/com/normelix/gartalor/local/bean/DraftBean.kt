/*
 * Mutable draft record that extends SimpleListItem and gathers text, media wrappers, a topic,
 * suggested topics and user profiles. Every field has a default, so an instance can start empty
 * and be filled field by field. @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

import com.normelix.gartalor.ui.search.bean.Profile

@Keep
class DraftBean : SimpleListItem() {
    /**
     * 草稿ID
     */
    var id: String = ""

    /**
     * 帖子ID
     */
    var feedId: String? = null

    /**
     * 帖子类型
     */
    var style: Int = 1

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 内容
     */
    var content: String? = null

    /**
     * 图片
     */
    var pics: List<LocalMediaWrapper>? = null

    /**
     * 话题
     */
    var topic: DraftTopicBean? = null

    /**
     * 推荐话题
     */
    var suggestTopicList: List<TopicInfo>? = null

    var refPostId: String? = null

    /**
     * 最后更新时间
     */
    var lastUpdate: Long = 0

    /**
     * 是否可分享
     */
    var shareMode: Boolean = true

    /**
     * 草稿状态
     */
    var status: Int = 1

    /**
     * 用户列表
     */
    var userList: List<Profile>? = null

    /**
     * 推荐用户ID
     */
    var recommendUserId: String? = null

    /**
     * 推荐标签
     */
    var recommendTags: String? = null

    /**
     * Leaves out suggestTopicList, refPostId, shareMode, status, recommendUserId and
     * recommendTags, so log output shows only part of the draft.
     */
    override fun toString(): String {
        return "DraftBean(id='$id', feedId=$feedId, style=$style, title=$title, content=$content, pics=$pics, topic=$topic, lastUpdate=$lastUpdate, userList=$userList)"
    }
}
