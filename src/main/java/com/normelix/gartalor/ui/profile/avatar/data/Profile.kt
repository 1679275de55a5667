/*
 * Serializable, observable user profile that combines basic data, like and follow counts,
 * blacklist and relationship state, and decorations such as tags. Only fanCount and followCount
 * notify observers when set. Changing any other field does not refresh bound views.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.normelix.gartalor.local.bean.AuthorCountHolderBean
import java.io.Serializable

@Keep
class Profile : BaseObservable(), Serializable {
    var userId: String? = null
    //基本资料
    var profile: ProfileData? = null
    //喜欢与收藏
    var likeCollectCount: AuthorCountHolderBean? = null

    var cardEntrance: ProfileCardEntrance? = null

    //黑名单状态
    var blackStatus: Int = 0

    //黑名单状态吐司文字
    var blackToast: String? = null

    //粉丝数量文字
    var fanCountDesc: String? = null

    //粉丝数量
    var fanCount: Int = 0
        set(value) {
            // The value is stored before notifying, so observers read the new count.
            field = value
            notifyPropertyChanged(17)
        }

    //关注数量文字
    var followCountDesc: String? = null

    //关注数量
    var followCount: Int = 0
        set(value) {
            field = value
            // Same pattern as fanCount, but with its own property id.
            notifyPropertyChanged(21)
        }

    var relationship: String? = null


    //管理员标识
    var adminUser: Int = 0

    //头像框入口
    var avatarFrameEntrance: AvatarFrameEntrance? = null

    //ip
    var ipAddress: String? = null

    //推荐标签
    var recommendTag: RecommendTags? = null

    //话题标签
    var topicContentCreatorTags: List<TopicContentCreatorTag>? = null
}
