/*
 * Declares one no-argument callback, delete, for implementers to run their deletion.
 */
package com.galravan.photonim.imbase.chat

interface MessageDeleteListener {
    fun delete()
}
