/*
 * Exposes user session, privacy, registration and certification state to Lua as static bridge
 * methods, each marked @JvmStatic and @LuaBridge. Most methods read or write UserSession or
 * SpUtils directly, and nullable strings are turned into "" before they reach UserSession. login
 * and setRegisterStatus write the three session values together. logout clears the session before
 * it navigates, and setAgreePrivacy stores its flag before SDK initialization and reporting.
 */
package com.normelix.gartalor.ud

import android.app.Activity
import app.deeplink.ModuleRouter
import app.devicereport.DeviceIdLauncher
import app.login.UserSession
import app.push4.PushChannelInit
import ni.AnimationEndCallback
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.gartalor.MuaApplication
import com.talvetra.mls.annotation.LuaBridge
import com.talvetra.mls.annotation.LuaClass
import com.talvetra.mls.annotation.MLN
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.ActivityListCallbacks
import prefs.SpUtils

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
object UserManager {
    @JvmStatic
    @LuaBridge
    fun login(userId: String?, sessionId: String?, token: String?) {
        // A value that Lua leaves out or passes as a non-string arrives as null and is stored as "".
        UserSession.userId= userId ?: ""
        UserSession.sessionId= sessionId ?: ""
        UserSession.token= token ?: ""
        // GrowingIO gets the raw userId, so a null reaches it as null rather than ""; alias
        // registration runs after the session fields are set.
        AbstractGrowingIO.getInstance().setUserId(userId)
        PushChannelInit.registerAlias();

    }
    @JvmStatic
    @LuaBridge
    fun logout(){

        // The session is cleared before navigating. If ActivityListCallbacks.activities is empty, no screen is opened; otherwise
        // the newest activity opens the main frame.
        UserSession.logout2()
        val activities: List<Activity> = ActivityListCallbacks.activities
        if (activities.size > 0) {
            ModuleRouter.open(activities.last(), "MainFrame")
        }
    }

    @JvmStatic
    @LuaBridge
    fun isAgreePrivacy(): Boolean= UserSession.isPrivacyAgreed()

    @JvmStatic
    @LuaBridge
    fun setAgreePrivacy(agree: Boolean){
        // Stores the flag under "is_agree_privacy", value first and key second, before initSDK
        // runs.
        SpUtils.putBoolean(agree, "is_agree_privacy")

        // initSDK and reportAppStart run only when the context is a MuaApplication, and they run
        // for agree false as well as true; device info is reported in every case.
        if (MuaApplication.context is MuaApplication) {
            (MuaApplication.context as MuaApplication).initSDK()
            MuaApplication.reportAppStart()
        }
        DeviceIdLauncher.reportDeviceInfo();

    }

    @JvmStatic
    @LuaBridge
    fun isLogin(): Boolean = UserSession.isLoggedIn()

    /**
     * A missing "adminUser" value reads as 0, so only a stored value of 1 or more counts as admin.
     */
    @JvmStatic
    @LuaBridge
    fun isAdminUser(): Boolean = SpUtils.getInt("adminUser", 0) > 0

    @JvmStatic
    @LuaBridge
    fun getUserID(): String = UserSession.userId

    @JvmStatic
    @LuaBridge
    fun getSessionId(): String = UserSession.sessionId

    @JvmStatic
    @LuaBridge
    fun getToken(): String = UserSession.token

    @JvmStatic
    @LuaBridge
    fun getRegisterStatus(): Int = UserSession.getRegisterStatus()

    @JvmStatic
    @LuaBridge
    fun updateRegisterStatus(status: Int) {
        UserSession.setRegisterStatus(status)
    }

    @JvmStatic
    @LuaBridge
    fun saveUserId(userId: String?) {
        // A null from Lua is stored as "".
        UserSession.userId= userId ?: ""
    }

    @JvmStatic
    @LuaBridge
    fun saveSessionID(sessionId: String?) {
        UserSession.sessionId= sessionId ?: ""
    }

    @JvmStatic
    @LuaBridge
    fun saveToken(token: String?) {
        UserSession.token= token ?: ""
    }
    /**
     * Writes status, userId, sessionId and token together through UserSession.login, storing null
     * strings as "".
     */
    @JvmStatic
    @LuaBridge
    fun setRegisterStatus(userId: String?, sessionId: String?, token: String?, status: Int){
        UserSession.login(status, userId ?: "", sessionId ?: "", token ?: "")
    }

    @JvmStatic
    @LuaBridge
    fun getUserName(): String? {
        return UserSession.getProfileName()
    }

    @JvmStatic
    @LuaBridge
    fun getUserAvatar(): String? {
        return UserSession.getProfileAvatar()
    }

    @JvmStatic
    @LuaBridge
    fun isCertifyDone(): Boolean {
        return UserSession.isCertified()
    }
    @JvmStatic
    @LuaBridge
    fun saveCertifyStatus(status: Int) {
        UserSession.setCertifyStatus(status)
    }

    /**
     * Reports where target first occurs in source, with nulls treated as "": the callback gets
     * indexOf's result and target's length. For example, source "abcabc" and target "ca" give (2,
     * 2), a target that never occurs gives (-1, its length), and an empty target gives (0, 0).
     */
    @JvmStatic
    @LuaBridge
    fun stringFind(source: String?, target: String?, callback: AnimationEndCallback) {
        var source = source
        var target = target
        if (source == null) {
            source = ""
        }
        if (target == null) {
            target = ""
        }
        val index = source.indexOf(target)
        val length = target.length
        callback.call(index, length)
    }
}
