package com.talvetra.mln.bridge;

/**
 * The Lua bridge classes of package com.mm.sdkdemo.ud, as the engine's annotation processor lists them:
 * @LuaClass userdata, single instances (isSingleton) and static tables (isStatic).
 * The package has no constant classes and no converters.
 */
public final class com$$mm$$sdkdemo$$ud$$Register {
    private com$$mm$$sdkdemo$$ud$$Register() {
    }

    public static Class<?>[] registerUD() {
        return new Class<?>[]{com.mm.sdkdemo.ud.UDVideoEditSetting.class};
    }

    public static Class<?>[] registerSingleInstance() {
        return new Class<?>[]{};
    }

    public static Class<?>[] registerLT() {
        return new Class<?>[]{com.mm.sdkdemo.ud.VideoPlayer.class};
    }

    public static Class<?>[] registerLuaConstants() {
        return new Class<?>[0];
    }

    public static Class<?>[] registerCovert() {
        return new Class<?>[0];
    }
}
