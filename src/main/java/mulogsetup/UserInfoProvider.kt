package mulogsetup

import app.login.UserSession

/** The logged-in user that log lines belong to ("" when nobody is logged in). */
class UserInfoProvider {
    fun userId(): String = UserSession.getUserId()
}
