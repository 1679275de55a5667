/*
 * Wraps the IM server endpoints for chat: deleting messages and whole sessions, paging through the
 * remote session list, uploading chat images and videos, posting image shell data, and fetching
 * other users' profiles. Every method builds an IMApi service from GartalorApi and executes the
 * request. Most block and return on the calling thread, while getRemoteSession moves to an IO
 * coroutine and reports through a callback. Outcomes are either mapped onto JsonContactRecent,
 * with ec 0 for success and 1 for failure, or handed back as the raw ApiResponse. The user id,
 * token and location are read from ServiceLocator at call time, so no state is kept between calls.
 */
package com.galravan.photonim.imbase.net

import app.net.GartalorApi
import com.galravan.photon.im.util.NetworkMonitor
import app.env.UserSessionProvider
import app.net.util.launchApi
import app.router.ServiceLocator
import com.galravan.photonim.imbase.IMRouter
import com.galravan.photonim.imbase.session.SessionResult
import com.galravan.photonim.imbase.utils.event.IMSessionDeleteEvent
import com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.session.data.ChatImgData
import com.normelix.gartalor.session.data.ImageShell
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no state; each method reads what it needs when called and creates a fresh IMApi service
 * for every request.
 */
object IMRepo {
    /**
     * Sends the sender, the receiver and the message id string as fr, to and msgIds, then blocks
     * until the server answers; a network IOException reaches the caller.
     */
    @Throws(IOException::class)
    fun deleteMessage(from: String, to: String, msgIds: String): JsonContactRecent {
        var jsonContactRecent: JsonContactRecent = JsonContactRecent()
        var map: HashMap<String, String> = HashMap<String, String>()
        map.put("fr", from)
        map.put("to", to)
        map.put("msgIds", msgIds)

        var response =
            GartalorApi.createService(IMApi::class.java).deleteMessage(map).execute()
        // Success needs both a parsed body and ec 0 in it; a missing body, such as on an HTTP
        // error, falls to the failure branch.
        if (response.body() != null && ((response.body() as ApiResponse<*>?)!!.ec == 0)) {
            jsonContactRecent.ec = 0
        } else {
            jsonContactRecent.ec = 1
            // When there is no body the error message stays null, so callers see ec 1 with no
            // text.
            jsonContactRecent.errmsg = (response.body() as ApiResponse<*>?)
                ?.errmsg
        }

        return jsonContactRecent
    }

    /**
     * Unlike deleteMessage, the sender here is always the signed-in user; both and group default
     * to false.
     */
    fun deleteSession(to:String, both:Boolean=false, group:Boolean=false):JsonContactRecent{
        val jsonContactRecent = JsonContactRecent()
        // When the device is offline the call fails at once with ec 1 and a fixed error message,
        // without touching the network.
        if (!NetworkMonitor.isNetworkAvailable()) {
            jsonContactRecent.ec = 1
            jsonContactRecent.errmsg = "网络异常，删除失败"
            return jsonContactRecent
        }

        val map = HashMap<String, String>()
        map.put("fr",
            ServiceLocator.get(UserSessionProvider::class.java).getUserId())
        map.put("to", to)
        // The flags are sent as the strings "true" or "false".
        map.put("both", both.toString())
        map.put("group", group.toString())

        var response =
            GartalorApi.createService(IMApi::class.java).deleteSession(map).execute()
        if (response.body() != null && ((response.body() as ApiResponse<*>?)!!.ec == 0)) {
            jsonContactRecent.ec = 0
        } else {
            jsonContactRecent.ec = 1
            jsonContactRecent.errmsg = (response.body() as ApiResponse<*>?)
                ?.errmsg
        }

        return jsonContactRecent
    }

    /**
     * Wraps the single id in a list and delegates to the list overload, so remoteIds carries just
     * that id.
     */
    fun getOthersInfo(id: String): ApiResponse<ProfileData>? {
        return getOthersInfo(listOf(id))
    }

    /**
     * Returns at once; the result reaches onResult later, from the coroutine launched on
     * Dispatchers.IO.
     */
    fun getRemoteSession(i:Int, onResult:(JsonContactRecent)->SessionResult){
        val jsonContactRecent = JsonContactRecent()
        val map = HashMap<String, String>()
        map.put("token",
            ServiceLocator.get(UserSessionProvider::class.java).getToken())
        // The page number is sent as text, e.g. i = 3 gives "3".
        map.put("pageNum", "" + i)
        map.put("extra", "")
        GlobalScope.launch(Dispatchers.IO) {
            // the second block runs when the request fails with an ApiException
            launchApi({
                // This request runs synchronously, inside the IO coroutine rather than on the
                // caller's thread.
                val response = GartalorApi.createService(IMApi::class.java).getRemoteSession(
                    map).execute().body()
                    as ApiResponse<ChatListData?>?
                if (response?.data() != null) {
                    val dataBean: JsonContactRecent.DataBean
                    // A non-null but empty userSessions list gives ec 0 and no data. A null list
                    // gives ec 0 with an empty lists. ec 1 means the request failed.
                    if (response.data()!!.userSessions != null && response.data()!!
                            .userSessions!!.isEmpty()
                    ) {
                        jsonContactRecent.ec = 0
                    } else {
                        jsonContactRecent.ec = 0
                        dataBean = JsonContactRecent.DataBean()
                        dataBean.lists = ArrayList()
                        dataBean.remain = response.data()!!.remain
                        val userSessions = response.data()!!.userSessions
                        if (userSessions != null) {
                            for (userSession in userSessions) {
                                // Sessions without userInfo are skipped, so lists can be shorter
                                // than userSessions.
                                if (userSession.userInfo != null) {
                                    val listsBean = JsonContactRecent.DataBean.ListsBean()
                                    listsBean.id = userSession.id
                                    listsBean.userId = userSession.userInfo?.userId
                                    listsBean.regTime = userSession.lastChatTimeStamp
                                    listsBean.avatar = userSession.userInfo?.avatar
                                    listsBean.nickname = userSession.userInfo?.nick
                                    // Type 2 marks a group session and 1 marks any other session.
                                    listsBean.type = if (userSession.group) 2 else 1
                                    listsBean.sayHi = userSession.sayHi
                                    dataBean.lists.add(listsBean)
                                }
                            }
                        }
                        jsonContactRecent.data = dataBean
                    }
                } else {
                    // A missing body or missing data also yields ec 1, and data is left unset.
                    jsonContactRecent.ec = 1
                }
                onResult.invoke(jsonContactRecent)
            }, {
                // The failure block reports ec 1 through the same onResult callback as the success
                // path.
                jsonContactRecent.ec = 1
                onResult.invoke(jsonContactRecent)
            }, false)
        }

    }

    /**
     * Sends the file as a multipart part named fileblock under its own file name and returns the
     * parsed body, or null when there is none.
     */
    @Throws(IOException::class)
    fun uploadChatImg(file: File): ApiResponse<ChatImgData>? {
        val requestBody: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multipartBody: MultipartBody.Part =
            MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody)
        var response =
            GartalorApi.createService(IMApi::class.java).uploadChatImg(multipartBody).execute()
        return response.body() as ApiResponse<ChatImgData>?
    }

    /**
     * The map is passed through unchanged as the request parameters.
     */
    @Throws(IOException::class)
    fun uploadChatShellImg(map: Map<String, String>): ApiResponse<ImageShell>? {
        var response =
            GartalorApi.createService(IMApi::class.java).uploadChatShellImg(
                map).execute()
        return response.body() as ApiResponse<ImageShell>?
    }

    /**
     * Builds the same multipart form as uploadChatImg but sends it to the video endpoint.
     */
    @Throws(IOException::class)
    fun uploadChatVideo(file: File): ApiResponse<ChatImgData>? {
        val requestBody: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multipartBody: MultipartBody.Part =
            MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody)
        var response =
            GartalorApi.createService(IMApi::class.java).uploadChatVideo(multipartBody).execute()
        return response.body() as ApiResponse<ChatImgData>?
    }

    /**
     * Ids are joined with commas, e.g. ["a","b"] gives remoteIds "a,b"; the request also carries
     * scene IM and the user's current location.
     */
    private fun getOthersInfo(list: List<String>): ApiResponse<ProfileData>? {
        val joinToString = list.joinToString(",")
        val map = HashMap<String, String>()
        val userLocation: Pair<Double?, Double?> =
            ServiceLocator.get(IMRouter::class.java).getUserLocation()
        // The coordinates come from IMRouter and are sent as decimal strings.
        val latitude = userLocation.first!!.toDouble()
        val longitude = userLocation.second!!.toDouble()
        map.put("scene", "IM")
        map.put("lat", "" + latitude)
        map.put("lng", "" + longitude)
        map.put("remoteIds", joinToString)
        // Any Throwable raised by the request is caught here, so callers get null instead of an
        // exception.
        try {
            val response =
                GartalorApi.createService(IMApi::class.java).getProfile(map).execute().body() as ApiResponse<ProfileData>?
            return response
        } catch (th: Throwable) {
            // Before returning null, posts an IMSessionDeleteEvent carrying the joined ids on the
            // default EventBus.
            EventBus.getDefault().post(IMSessionDeleteEvent("IMRepo SessionItem 接口读取失败 $joinToString"))
            return null
        }
   }
}
