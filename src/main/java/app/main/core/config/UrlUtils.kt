package app.main.core.config

import app.urls.ServerUrls

/** Addresses of the app's Lua pages. */
object UrlUtils {
    /** A user's profile page: the author page ProfileFragment opens, for the given user id. */
    @JvmStatic
    fun profileUrl(userId: String): String =
        "${ServerUrls.baseUrl}/fep/vendor/GartaLor/lua/Feed/v-/2.x/sources/AuthorPage.lua?bid=1003974" +
            "&remoteId=$userId&source=main"
}
