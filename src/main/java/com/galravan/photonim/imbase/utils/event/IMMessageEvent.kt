/*
 * A data class event that carries one PhotonIMMessage.
 */
package com.galravan.photonim.imbase.utils.event

import com.galravan.photon.im.PhotonIMMessage

data class IMMessageEvent(
    val message: PhotonIMMessage
)
