/*
 * Serializable record of a post, with ids, status and type strings, latitude and longitude kept as
 * strings, and Long create and update times.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PublishResult : Serializable {
    /**
     * Every String field except successToast starts as an empty string rather than null, though
     * all of them are nullable.
     */
    var id: String? = ""

    // 帖子id
    var postId: String? = ""
    var businessLineEnum: String? = ""
    var userId: String? = ""
    var postStatusEnum: String? = ""

    // title;标题
    var title: String? = ""
    var share: String? = ""
    var originPostId: String? = ""
    var locationDesc: String? = ""
    var label: String? = ""

    // 纬度
    var lat: String? = ""

    // 经度
    var lng: String? = ""
    var version: String? = ""

    // 类型
    var type: String? = ""
    var updateUser: String? = ""
    var createTime: Long = 0
    var updateTime: Long = 0
    /**
     * Unlike the other strings, this one starts as null.
     */
    var successToast: String? = null /// 提示语
}
