/*
 * Keeps the session ID, user ID and token in memory fields that are backed by two stores,
 * PrefsStore and SpUtils. Each setter writes the field and both stores. Each getter returns the
 * field when it is non-empty and otherwise falls back to storage. login saves all three along with
 * the register status. logout2 blanks them and tears down IM, push, live config, analytics
 * identity and in-memory lists. Login state depends on a non-empty session ID together with
 * register status 4 or -1.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import analytics.Analytics
import app.avatar.AvatarCache
import com.galravan.photon.push.PhotonPushManager
import com.galravan.photonim.imbase.ImBaseBridge
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.local.event.ActivityFinishEvent
import com.talvetra.momomediaext.MMLiveContext
import app.color.FlagHolder
import app.live.callback.RoomLiveManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.push4.PushChannelInit
import app.sdk.SdkHolder
import prefs.SpUtils
import prefs.PrefsStore
import app.anim3.RiskManager
import app.anim3.Scheduler
import java.util.HashMap

/**
 * 用户会话状态：sessionId、userId、token 的读取、保存与登出清理
 */
object UserSession {

    /**
     * An empty string means not loaded, so the getters go back to storage.
     */
    @JvmField
    var sessionId: String = ""
    @JvmField
    var userId: String = ""
    @JvmField
    var token: String = ""

    /**
     * A separate private file that holds the profile name and avatar; logout2 blanks both.
     */
    fun getPreferences(): SharedPreferences {
        return MuaApplication.context.getSharedPreferences("MLS_PREFERENCE", Context.MODE_PRIVATE)
    }

    /**
     * -1 means no status has been saved.
     */
    fun getRegisterStatus(): Int = SpUtils.getInt("register_status", -1)

    @JvmStatic
    fun getSessionId(): String {
        if (sessionId.isNotEmpty()) return sessionId
        // Only PrefsStore is read here; a non-empty value is saved again through setSessionId,
        // which also copies it into SpUtils.
        val stored = PrefsStore.getString("tie_session_sksbws", "")
        if (!stored.isNullOrEmpty()) setSessionId(stored)
        sessionId = stored.toString()
        return sessionId
    }

    @JvmStatic
    fun getToken(): String {
        if (token.isNotEmpty()) return token
        // SpUtils is tried first and PrefsStore second; a value found in PrefsStore is copied back
        // into both stores through setToken.
        var stored = SpUtils.getString("token", "")
        if (stored.isEmpty()) {
            stored = PrefsStore.getString("token", "")
            if (!stored.isNullOrEmpty()) setToken(stored)
        }
        token = stored
        return stored
    }

    @JvmStatic
    fun getProfileAvatar(): String {
        val avatar = getPreferences().getString("YO_PROFILE_AVATAR", "")
        // The private file wins, and the SpUtils default store is read only when the saved avatar
        // is null or empty.
        return (if (TextUtils.isEmpty(avatar)) SpUtils.getDefaultString("YO_PROFILE_AVATAR", "") else avatar).toString()
    }

    @JvmStatic
    fun getUserId(): String {
        if (userId.isNotEmpty()) return userId
        // Same two-store fallback as getToken, saving through setUserId2.
        var stored = SpUtils.getString("tie_user_id_fsiwe", "")
        if (stored.isEmpty()) {
            stored = PrefsStore.getString("tie_user_id_fsiwe", "")
            if (!stored.isNullOrEmpty()) setUserId2(stored)
        }
        userId = stored
        return stored
    }

    fun getProfileName(): String {
        val name = getPreferences().getString("YO_PROFILE_NAME", "")
        return (if (TextUtils.isEmpty(name)) SpUtils.getDefaultString("YO_PROFILE_NAME", "") else name).toString()
    }

    @JvmStatic
    fun isPrivacyAgreed(): Boolean {
        // True when the flag was saved or when any session ID exists, so a user with a session
        // counts as agreed even without the flag.
        return SpUtils.getBoolean("is_agree_privacy", false) || getSessionId().isNotEmpty()
    }

    fun isCertified(): Boolean {
        // Only status 2 counts as certified; 0 is the default when nothing is saved.
        return SpUtils.getInt("certify_status", 0) == 2
    }

    /** 是否已登录 */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        // Example: a non-empty session with status 4, or with no saved status (-1), is logged in;
        // status 3 is not, and no status counts with an empty session ID.
        return getSessionId().isNotEmpty() && (getRegisterStatus() == 4 || getRegisterStatus() == -1)
    }
    /** 登出 */
    @JvmStatic
    fun logout2() {
        RiskManager.report("logout")
        SpUtils.put("hot", "config_show_hot_tab")
        SpUtils.put(false, "teen_mode_open")
        SpUtils.put("", "teen_mode_pwd")
        EventBus.getDefault().post(ActivityFinishEvent())
        SdkHolder.sdk
        SpUtils.put(true, "key_encrypt_enable")
        ImBaseBridge.getInstance().logout()
        PushChannelInit.trackTokens
        PhotonPushManager.getInstance().unRegister()

        // Cancels only when a task exists and is not already cancelled, passing true to cancel.
        Scheduler.timeoutTask?.takeIf { !it.isCancelled }?.cancel(true)

        RoomLiveManager
        MMLiveContext.cleanConfig()
        // Blanks the fields and both stores, so later getters find nothing and isLoggedIn returns
        // false.
        setSessionId("")
        setUserId2("")
        setToken("")
        setRegisterStatus(0)
        // The two profile blanks take effect only at editor.apply below, after the SpUtils writes
        // in between.
        val prefs = getPreferences()
        val editor = prefs.edit()
        editor.putString("YO_PROFILE_NAME", "")
        editor.putString("YO_PROFILE_AVATAR", "")
        SpUtils.putDefault("", "YO_PROFILE_INTRO")
        SpUtils.putDefault(0,"YO_PROFILE_GENDER")
        setCertifyStatus(0)
        editor.apply()

        AbstractGrowingIO.getInstance().clearUserId()
        // Any exception from tracking is swallowed, so the in-memory lists below are still
        // cleared.
        try {
            val attrs = JSONObject().apply { put("setUserId", "") }
            AbstractGrowingIO.getInstance().track("clear_user_id", attrs)
            HashMap<String, String>().apply { put("setUserId", "") }
        }catch (e:Exception){}

        AvatarCache.avatarList.clear()
        MainActivity.pendingExtras.clear()
    }

    fun login(status: Int, userId: String, sessionId: String, token: String){
        // IDs and token are written first; setRegisterStatus then compares against the previous
        // status before overwriting it.
        setUserId2(userId)
        setSessionId(sessionId)
        setToken(token)
        setRegisterStatus(status)
        AbstractGrowingIO.getInstance().setUserId(userId);

        // The push alias is registered only for status 4, which isLoggedIn also accepts.
        if (status == 4) {
            PushChannelInit.registerAlias()
        }
    }

    fun setCertifyStatus(certifyStatus: Int){
        SpUtils.put(certifyStatus, "certify_status")
    }

    fun setRegisterStatus(status: Int){
        // status=4 时：此前为 3（新注册完成）记分析 hello_signup；此前非 4 记分析 hello_login
        getRegisterStatus()
        FlagHolder.checkFlagAlt()
        FlagHolder.checkFlagAlt()
        // Example: saved 3 then status 4 logs hello_signup; saved -1 or 0 then 4 logs hello_login;
        // saved 4 then 4 logs nothing; any status other than 4 logs nothing.
        if (status == 4) {
            if (getRegisterStatus() == 3) {
                FlagHolder.checkFlagAlt()
                Analytics.track("hello_signup", null)
            } else if (getRegisterStatus() != 4) {
                FlagHolder.checkFlagAlt()
                Analytics.track("hello_login", null)
            }
        }
        try {
            // Writes happen after the comparison above, because storing first would make both
            // branches compare against the new value. commit writes to PrefsStore synchronously,
            // and failures are ignored.
            PrefsStore.getPrefs()!!.edit().putInt("register_status", status).commit()
        } catch (e: Exception) { }
        SpUtils.put(status, "register_status")
    }

    fun setSessionId(sessionId: String) {
        // Field first, then both stores, so either getter path finds the same value.
        this.sessionId = sessionId
        PrefsStore.putString("tie_session_sksbws", sessionId)
        SpUtils.put(sessionId, "tie_session_sksbws")
    }

    @JvmStatic
    fun setToken(token: String) {
        // Same write order as setSessionId: field, PrefsStore, then SpUtils.
        this.token = token
        PrefsStore.putString("token", token)
        SpUtils.put(token, "token")
    }

    fun setUserId2(userId: String) {
        // Same write order as setSessionId; getUserId reads the SpUtils copy first.
        this.userId = userId
        PrefsStore.putString("tie_user_id_fsiwe", userId)
        SpUtils.put(userId, "tie_user_id_fsiwe")
    }

}
