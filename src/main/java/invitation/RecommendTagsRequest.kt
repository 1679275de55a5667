package invitation

import app.invitation.InvitationApi
import app.net.GartalorApi
import com.normelix.gartalor.ui.invitation.InvitationTopicTag
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Has the server check the recommendation reasons (joined by commas). The answer is the topic the
 * recommendation is posted to, or null when there is none.
 */
class RecommendTagsRequest(private val recommendTags: String) : suspend () -> InvitationTopicTag? {
    override suspend fun invoke(): InvitationTopicTag? {
        val body = JSONObject(mapOf("tags" to recommendTags)).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return GartalorApi.createService(InvitationApi::class.java).checkRecommendTag(body).execute().body()?.data()
    }
}
