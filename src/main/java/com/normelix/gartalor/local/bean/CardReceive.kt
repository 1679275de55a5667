/*
 * Plain holder for parsed card fields: profile text, card number, badge covers and IDs, topic
 * info, title and content, all defaulting to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 名片解析返回参数体
 */
@Keep
class CardReceive {
    var nick: String = ""
    var avatar: String = ""
    var createDate: String = ""
    var intro: String = ""
    var publishDesc: String = ""
    var cardNo: String = ""
    var badgeCovers: List<String> = mutableListOf()
    var badgeIds: List<String> = mutableListOf()
    var topicId: String = ""
    var topicName: String = ""
    var topicIcon: String = ""
    var content: String = ""
    var title: String = ""
}
