/*
 * Answers the Flutter "UserService" channel with the current user's profile values, which it reads
 * from UserSession. Each value can be requested alone, or all of them together through
 * "getUserInfo". Intro and gender are read first from the session preferences and fall back to
 * SpUtils under the same key.
 */
package app.bridge2

import android.text.TextUtils
import app.login.UserSession
import prefs.SpUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UserServiceHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    private val channel = MethodChannel(messenger, "UserService")

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method){
            "getUserId"-> {
                result.success(UserSession.getUserId())
            }
            "getUserAvatar"-> {
                result.success(UserSession.getProfileAvatar())
            }
            "getUserInfo"-> {
                result.success(
                    mapOf(
                        "userId" to UserSession.getUserId(),
                        "nick" to UserSession.getProfileName(),
                        "intro" to  run {
                            // An empty intro in the session preferences counts as unset, so the
                            // value stored under the same key in SpUtils is used instead.
                            val value = UserSession.getPreferences().getString("YO_PROFILE_INTRO", "")
                            (if (TextUtils.isEmpty(value)) SpUtils.getString("YO_PROFILE_INTRO", "") else value).toString()
                        },
                        "avatar" to UserSession.getProfileAvatar(),
                        "gender" to run{
                            val value = UserSession.getPreferences().getInt("YO_PROFILE_GENDER", 0)
                            // Zero counts as unset, so session 0 with SpUtils 2 yields 2. A stored
                            // gender of 0 cannot be told apart from a missing one.
                            if(value == 0) SpUtils.getInt("YO_PROFILE_GENDER") else value
                        }
                    )
                )
            }
            else->{
                // Unknown method names make the Dart call fail with a not-implemented error.
                result.notImplemented()
            }
        }
    }
}
