/*
 * Describes a keep-alive report for a room and packs it into a custom IM message. Callers fill the
 * fields, then toPhotonIMMessage serializes the whole object to JSON as the payload, so these
 * field names form the sent format.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import app.login.UserSession
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import app.net.GsonUtils

@Keep
class RoomKeepLive {
    var roomId: String? = null
    var showId: String? = null
    var userId: String? = null

    var role: String? = null
    var callId: String? = null
    var clientSide: Int = 0
    var clientReportTime: Int = 0
    var appId: String = "3002"
    var ext: String = ""
    var failed: Int = 0
    var reason: String? = null

    fun toPhotonIMMessage(): PhotonIMMessage {
        val photonIMMessage = PhotonIMMessage()
        // Sender and recipient are both the current session user.
        photonIMMessage.from = UserSession.userId
        photonIMMessage.to = UserSession.userId
        photonIMMessage.chatType = 3
        photonIMMessage.time = System.currentTimeMillis()
        photonIMMessage.messageType = 0

        val photonIMCustomBody = PhotonIMCustomBody()
        photonIMCustomBody.arg1 = 11101
        // Size comes from the UTF-8 byte array rather than the string length, so multi-byte
        // characters are counted correctly.
        val body = GsonUtils.toJson(this).toString().toByteArray(Charsets.UTF_8)
        photonIMCustomBody.data = body
        photonIMCustomBody.size = body.size

        photonIMMessage.body = photonIMCustomBody
        return photonIMMessage
    }
}
