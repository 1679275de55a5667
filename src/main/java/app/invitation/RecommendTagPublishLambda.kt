/*
 * After the recommended tag is checked, snapshots the recommendation card, saves it as an image
 * and opens PublishActivity with that image attached. The post is prefilled with the recommended
 * user's nick, id and avatar, a JSON array of the chosen tags with their colors, and the returned
 * topic. Nothing is launched if saving the bitmap fails.
 */
package app.invitation

import android.graphics.Bitmap
import android.graphics.Canvas
import app.binding3.MainPageBinding
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.RecommendPublishExtras
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ui.invitation.InvitationTopicTag
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import app.callback3.BitmapSaver
import app.color.ColorUtils

class RecommendTagPublishLambda(private val activity: RecommendSisterActivity) :
    Function1<InvitationTopicTag, Unit> {

    override operator fun invoke(t: InvitationTopicTag) {
        val mainPageBinding = activity.viewBinding as MainPageBinding
        // contentLayout must already be laid out, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            mainPageBinding.contentLayout.width,
            mainPageBinding.contentLayout.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        mainPageBinding.contentLayout.draw(canvas)
        val path = LTImageUtil.getSharePicSavePath(false)
        // Deletion is only scheduled for when the runtime exits; the file is still written and
        // used below.
        File(path).deleteOnExit()
        if (BitmapSaver.save(bitmap, path)) {
            // Null topic fields from the response become empty strings.
            val topicInfo = TopicInfo()
            topicInfo.topicId = t.topicId ?: ""
            topicInfo.name = t.topicName ?: ""
            topicInfo.avatar = t.avatar ?: ""

            val mediaWrapper = LocalMediaWrapper()
            mediaWrapper.path = path
            mediaWrapper.mediaType = 1
            // The saved bitmap's pixel size is stored as strings.
            mediaWrapper.height = bitmap.height.toString()
            mediaWrapper.width = bitmap.width.toString()

            PublishActivity.PublishLauncher.launchWithSource(
                activity,
                "recommend",
                RecommendPublishExtras(
                    mediaWrapper,
                    "给大家介绍我的宝藏姐妹@${activity.userNick} ",
                    activity.userId,
                    activity.userNick,
                    activity.userAvatar,
                    run {
                        // The number of tags sent equals usedColorIndexes.size, so tagTexts needs
                        // at least that many entries.
                        val usedColorIndexes = activity.usedColorIndexes
                        val initCapacity = usedColorIndexes.size
                        val jsonArray = JSONArray()
                        // The i-th text is paired with the color at usedColorIndexes[i]. Example:
                        // indexes [2, 0] give tagTexts[0] with tagColors[2], then tagTexts[1] with
                        // tagColors[0].
                        for (i in 0 until initCapacity) {
                            val jsonObject = JSONObject()
                            jsonObject.put("text", activity.tagTexts[i])
                            jsonObject.put(
                                "textColor",
                                ColorUtils.formatColor(activity.tagColors[usedColorIndexes[i]].textColor)
                            )
                            jsonObject.put(
                                "bgColor",
                                ColorUtils.formatColor(activity.tagColors[usedColorIndexes[i]].bgColor)
                            )
                            jsonArray.put(jsonObject)
                        }
                        jsonArray.toString()
                    },
                    topicInfo
                )
            )
        }
    }
}
