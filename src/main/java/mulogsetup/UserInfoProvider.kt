package mulogsetup

import app.env.UserSessionProvider
import app.router.ServiceLocator

/** The logged-in user that log lines belong to ("" when nobody is logged in). */
class UserInfoProvider {
    fun userId(): String = ServiceLocator.get(UserSessionProvider::class.java).getUserId()
}
