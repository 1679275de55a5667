/*
 * Holds app-wide settings, such as feature switches, text length limits, hug animation assets, DNS
 * and trusted web host lists, and nested feature configs, with a default for every property.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Config(
    @Expose
    var enableHttpDNS: Boolean = true,
    @Expose
    //帖子标题长度限制
    var feedTitleLimit: Int = 30,
    @Expose
    var feedContentLimit: Int = 10000,
    @Expose
    //帖子所关联的微话题的长度限制
    var publishSuggestTopicLimit: Int = 3,
    @Expose
    //漫游静态拥抱图片
    var hugStaticImage: String = "",//漫游静态拥抱图片
    @Expose
    //3D徽章模型列表
    var badge3dModels: List<String> = arrayListOf(),//3D徽章模型列表
    @Expose
    //漫游拥抱后展示的SVGA动画
    var hugSvga: String = "",//漫游拥抱后展示的SVGA动画
    @Expose
    //显示动画后的引导文案
    var hugGuideTitle: String = "",//显示动画后的引导文案
    @Expose
    //显示动画后的引导文案
    var hugGuideDesc: String = "",//显示动画后的引导文案
    @Expose
    var env : String = "",
    @Expose
    var enableShareFeed : Boolean = false,
    @Expose
    var dnsDomains : List<String> = arrayListOf(),// dns加固
    @Expose
    //可信h5加固
    var trustedWebHosts : List<String> = arrayListOf(),
    @Expose
    var newYearConfig: NewYearConfig? = null,
    @Expose
    var hugConfig: HugConfig? = null,
    @Expose
    var shareFloatBarConfig : ShareFloatConfig? = null,
    @Expose
    var abTestConfig : ABTestConfig? = null,
    @Expose
    var likeConfig: LikeConfig? = null,
    @Expose
    var hugGuideSvga: String? = null,//拥抱前引导动画
    @Expose
    var topicLikeConfigs : List<LikeConfig> = arrayListOf(),
    @Expose
    //搜索功能开关
    var enableSearch: Boolean = false
)
