/*
 * Holder for a user's id and nickname, both starting as empty strings.
 */
package com.galravan.photonim.imbase.chat

import androidx.annotation.Keep

@Keep

class AtUserDataShare {

    var userId:String = ""
    var nick:String = ""
}
