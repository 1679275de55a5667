/*
 * Static Lua entry points that forward to UserManager. Getters wrap a single result in a
 * one-element array: strings through LuaString, the register status through LuaNumber, and flags
 * as LuaValue.True() or False(). Setters and actions convert their arguments by position, as the
 * other wrappers do, and return null. Several methods read a required argument by index without a
 * length check, so a Lua caller must pass those arguments.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

import ui.JavaTypeConverter;

@CreatedByApt
@LuaApiUsed
public class UserManager_sbwrapper {
    /**
     * There are twenty names, each matched by a static method below, though the methods appear in
     * a different order.
     */
    public static final String[] methods = {"isLogin", "isAgreePrivacy", "setAgreePrivacy", "getUserID", "getSessionId", "saveSessionID", "saveToken", "getToken", "saveUserId", "login", "setRegisterStatus", "updateRegisterStatus", "getRegisterStatus", "saveCertifyStatus", "getUserName", "getUserAvatar", "logout", "isCertifyDone", "isAdminUser", "stringFind"};

    @LuaApiUsed
    public static LuaValue[] getRegisterStatus(long len, LuaValue[] __ls_args) {
        // The register status reaches Lua as a number.
        return LuaValue.varargsOf(LuaNumber.valueOf(UserManager.getRegisterStatus()));
    }

    @LuaApiUsed
    public static LuaValue[] getSessionId(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(LuaString.valueOf(UserManager.getSessionId()));
    }

    @LuaApiUsed
    public static LuaValue[] getToken(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(LuaString.valueOf(UserManager.getToken()));
    }

    @LuaApiUsed
    public static LuaValue[] getUserAvatar(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(LuaString.valueOf(UserManager.getUserAvatar()));
    }

    @LuaApiUsed
    public static LuaValue[] getUserID(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(LuaString.valueOf(UserManager.getUserID()));
    }

    @LuaApiUsed
    public static LuaValue[] getUserName(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(LuaString.valueOf(UserManager.getUserName()));
    }

    @LuaApiUsed
    public static LuaValue[] isAdminUser(long len, LuaValue[] __ls_args) {
        // Lua receives a boolean value for each of the flag getters.
        return LuaValue.varargsOf(UserManager.isAdminUser() ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] isAgreePrivacy(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(UserManager.isAgreePrivacy() ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] isCertifyDone(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(UserManager.isCertifyDone() ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] isLogin(long len, LuaValue[] __ls_args) {
        return LuaValue.varargsOf(UserManager.isLogin() ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] login(long len, LuaValue[] __ls_args) {
        // All three login arguments are optional, and a missing or non-string value arrives as
        // null.
        UserManager.login((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (__ls_args[1].isString())) ? __ls_args[1].toJavaString() : null,
                (__ls_args.length > 2 && (__ls_args[2].isString())) ? __ls_args[2].toJavaString() : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] logout(long len, LuaValue[] __ls_args) {
        UserManager.logout();
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveCertifyStatus(long len, LuaValue[] __ls_args) {
        // Argument 0 is required and is converted with toInt().
        UserManager.saveCertifyStatus(__ls_args[0].toInt());
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveSessionID(long len, LuaValue[] __ls_args) {
        // As in saveToken and saveUserId, a missing or non-string argument is passed to
        // UserManager as null.
        UserManager.saveSessionID((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveToken(long len, LuaValue[] __ls_args) {
        UserManager.saveToken((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveUserId(long len, LuaValue[] __ls_args) {
        UserManager.saveUserId((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] setAgreePrivacy(long len, LuaValue[] __ls_args) {
        // Argument 0 is required and is converted with toBoolean().
        UserManager.setAgreePrivacy(__ls_args[0].toBoolean());
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] setRegisterStatus(long len, LuaValue[] __ls_args) {
        // The first three strings may be null. The fourth argument, index 3, is read directly as
        // an int and must be present.
        UserManager.setRegisterStatus((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (__ls_args[1].isString())) ? __ls_args[1].toJavaString() : null,
                (__ls_args.length > 2 && (__ls_args[2].isString())) ? __ls_args[2].toJavaString() : null, __ls_args[3].toInt());
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] stringFind(long len, LuaValue[] __ls_args) {
        // stringFind is the only method here that needs JavaTypeConverter for its callback, so it
        // is the only one that fetches globals.
        Globals globals = Globals.getGlobalsByLState(len);
        // Any value UserManager.stringFind returns is dropped, so the callback is the only way
        // this call can pass a result back to Lua.
        UserManager.stringFind((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (__ls_args[1].isString())) ? __ls_args[1].toJavaString() : null,
                (__ls_args.length > 2 && (!__ls_args[2].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[2], AnimationEndCallback.class) : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] updateRegisterStatus(long len, LuaValue[] __ls_args) {
        // Argument 0 is required, as in saveCertifyStatus.
        UserManager.updateRegisterStatus(__ls_args[0].toInt());
        return null;
    }
}
