package com.app.core.service

/**
 * What the app gives the web and module pages: its share panel, the session token, the user id
 * and the app's version code.
 */
interface AppService {
    fun openSharePanel(data: String?)

    fun getToken(): String

    fun getUid(): String

    fun getVersionCode(): Int
}
