package com.galravan.photonim.imbase.chat

import api.FeedWidgetApi
import api.RoomApi
import com.galravan.photonim.imbase.session.SessionModel
import com.galravan.photonim.imbase.session.adapter.SessionData
import com.normelix.gartalor.local.bean.FollowAppWidgetBean
import com.normelix.gartalor.net.ApiResponse
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref.ObjectRef
import app.net.GartalorApi

/**
 * Background task shared by several callers; [kind] selects the work done with [target].
 */
class CallableDispatcher(
    val kind: Int,
    val target: Any,
) : Callable<Any?> {

    /**
     * target must match kind or the cast throws; kind 3 leaves the live room, and any other kind
     * fetches the follow tip. (Kinds 0 to 2, IM store tasks that nothing posts, are not kept.)
     */
    override fun call(): Any? {
        when (kind) {
            3 -> {
                // Unchecked cast: the map's entries are not checked here and go to exitRoom as
                // they are.
                val params = target as MutableMap<String, String>
                try {
                    val response =
                        GartalorApi.createService(RoomApi::class.java).exitRoom(params)!!.execute().body()
                    return response
                } catch (_: Throwable) {
                    return Unit
                }
            }
            else -> {
                // The result is written into followBean.element and the method returns Unit;
                // element stays unchanged on failure, an unsuccessful response or null data.
                val followBean = target as ObjectRef<FollowAppWidgetBean?>
                try {
                    val response = GartalorApi.createService(FeedWidgetApi::class.java)
                        .fetchFollowTip()!!
                        .execute()
                    if (response!!.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val apiResponse = body as ApiResponse<*>
                            if (apiResponse.isSuccess() && apiResponse.data() != null) {
                                val bean = apiResponse.data() as FollowAppWidgetBean?
                                if (bean != null) {
                                    followBean.element = bean
                                }
                            }
                        }
                    }
                } catch (_: Throwable) {
                }
                return Unit
            }
        }
    }

}
