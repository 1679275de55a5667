/*
 * Holds a chat message's fields and copies them into a new PhotonIMMessage stamped with the
 * current time. RoomTextMessage instances also get a custom body carrying their own JSON.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import app.net.GsonUtils

@Keep
open class BaseMessage {
    var msgType: Int = 0
    var chatWith: String = ""
    var chatType: Int = 1
    var msgId: String = ""
    var from: String = ""
    var to: String = ""
    var msgStatus: Int = 2
    val extra: Map<String, String> = mutableMapOf()

    fun convertToPhotonIMMessage(): PhotonIMMessage {
        val message = PhotonIMMessage()
        message.chatType = chatType
        message.chatWith = chatWith
        message.id = msgId
        message.from = from
        message.to = to
        message.time = System.currentTimeMillis()
        message.messageType = msgType
        message.status = msgStatus
        // Copies extra into a fresh mutable map so the built message does not share this object's
        // map.
        val extraMap = mutableMapOf<String, String>().also {
            it.putAll(extra)
        }
        message.extra = extraMap
        message.atType = 0
        // For RoomTextMessage, messageType is overridden to 1 and the Gson JSON of this whole
        // object becomes the body bytes, with size set to the byte count.
        if (this is RoomTextMessage) {
            message.messageType = 1
            val body = PhotonIMCustomBody()
            body.arg1 = 2100
            body.arg2 = 1
            val array = GsonUtils.toJson(this@BaseMessage).toString().toByteArray()
            body.data = array
            body.size = array.size
            message.body = body
        }
        return message
    }
}
