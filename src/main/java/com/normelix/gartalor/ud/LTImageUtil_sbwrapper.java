/*
 * Static Lua entry points for four LTImageUtil methods. Each receives the Lua state handle len and
 * the argument array, converts the arguments by position, and forwards them. A string slot takes
 * its value only when isString() is true. Other object slots go through JavaTypeConverter when
 * non-nil. A slot that is absent, or fails its check, becomes null. Each method returns null, so
 * results reach scripts only through the AnimationEndCallback.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.UDColor;

import ni.AnimationEndCallback;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

import ui.JavaTypeConverter;

@CreatedByApt
@LuaApiUsed
public class LTImageUtil_sbwrapper {
    /**
     * The names here match the static methods below, one for one.
     */
    public static final String[] methods = {"composeImage", "getQrCodeFile", "saveSharePic", "saveSharePicToDCIM"};

    @LuaApiUsed
    public static LuaValue[] composeImage(long len, LuaValue[] __ls_args) {
        // Globals are looked up from len only to obtain the JavaTypeConverter for the color and
        // callback slots.
        Globals globals = Globals.getGlobalsByLState(len);
        LTImageUtil.composeImage((__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (!__ls_args[1].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[1], UDColor.class) : null,
                (__ls_args.length > 2 && (!__ls_args[2].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[2], AnimationEndCallback.class) : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] getQrCodeFile(long len, LuaValue[] __ls_args) {
        Globals globals = Globals.getGlobalsByLState(len);
        // Unlike the other slots, argument 1 is read with toInt() and no length check. A Lua call
        // with fewer than two arguments throws here instead of passing a default.
        LTImageUtil.getQrCodeFile(
                (__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                __ls_args[1].toInt(),
                (__ls_args.length > 2 && (!__ls_args[2].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[2], AnimationEndCallback.class) : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveSharePic(long len, LuaValue[] __ls_args) {
        Globals globals = Globals.getGlobalsByLState(len);
        // Argument order is picPath, qrCodeLink, watermarkText, txtContent, fileName, then the
        // callback at index 5.
        LTImageUtil.saveSharePic(
                (__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (__ls_args[1].isString())) ? __ls_args[1].toJavaString() : null,
                (__ls_args.length > 2 && (__ls_args[2].isString())) ? __ls_args[2].toJavaString() : null,
                (__ls_args.length > 3 && (__ls_args[3].isString())) ? __ls_args[3].toJavaString() : null,
                (__ls_args.length > 4 && (__ls_args[4].isString())) ? __ls_args[4].toJavaString() : null,
                (__ls_args.length > 5 && (!__ls_args[5].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[5], AnimationEndCallback.class) : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveSharePicToDCIM(long len, LuaValue[] __ls_args) {
        Globals globals = Globals.getGlobalsByLState(len);
        // The conversion is the same as in saveSharePic; only the target method differs.
        LTImageUtil.saveSharePicToDCIM(
                (__ls_args.length > 0 && (__ls_args[0].isString())) ? __ls_args[0].toJavaString() : null,
                (__ls_args.length > 1 && (__ls_args[1].isString())) ? __ls_args[1].toJavaString() : null,
                (__ls_args.length > 2 && (__ls_args[2].isString())) ? __ls_args[2].toJavaString() : null,
                (__ls_args.length > 3 && (__ls_args[3].isString())) ? __ls_args[3].toJavaString() : null,
                (__ls_args.length > 4 && (__ls_args[4].isString())) ? __ls_args[4].toJavaString() : null,
                (__ls_args.length > 5 && (!__ls_args[5].isNil())) ? JavaTypeConverter.fromGlobals(globals).toJava(__ls_args[5], AnimationEndCallback.class) : null);
        return null;
    }
}
