/*
 * Holds a feed's detail data for Gson: relation, like and comment state, rolling comments,
 * activity, live-feed status and photo info.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class DetailResp(
    @Expose var relation: String? = null,
    @Expose var commentSwitch: Int? = null,
    var feedId: String? = null,
    @Expose var likeStatus: String? = null,
    @Expose var commentMini: CommentMiniResp? = null,
    @Expose var rollingList: List<CommentData?>? = null,
    @Expose var activity: ActivityResp? = null,
    @Expose var isLiveFeed:Int  = -1,
    @Expose var liveFeedStatus:Int  = -1,
    @Expose var inCompleteTime:Int  = -1,                  // -1：异常 ( 1, null ), 0: 直播结束, 大于0: 剩余秒数(2, 2121)
    @Expose var feedInfo:PhotoModel? = null


)
