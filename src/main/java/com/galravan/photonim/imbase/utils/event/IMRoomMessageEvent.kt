/*
 * Wraps one PhotonIMMessage in its own data class, separate from IMMessageEvent.
 */
package com.galravan.photonim.imbase.utils.event

import com.galravan.photon.im.PhotonIMMessage

data class IMRoomMessageEvent(
    val message: PhotonIMMessage
)
