package com.talvetra.mln.bridge;

/**
 * The Lua bridge classes of package com.talvetra.mls.fun.ud, as the engine's annotation processor lists them:
 * @LuaClass userdata, single instances (isSingleton) and static tables (isStatic).
 * The package has no constant classes and no converters.
 * Only classes in the build are listed: UDFrameAnimation_udwrapper waits in excluded-sources.txt (its UDFrameAnimation
 * is in no file) and joins registerUD when it comes in.
 */
public final class com$$talvetra$$mls$$fun$$ud$$Register {
    private com$$talvetra$$mls$$fun$$ud$$Register() {
    }

    public static Class<?>[] registerUD() {
        return new Class<?>[0];
    }

    public static Class<?>[] registerSingleInstance() {
        return new Class<?>[]{};
    }

    public static Class<?>[] registerLT() {
        return new Class<?>[]{};
    }

    public static Class<?>[] registerLuaConstants() {
        return new Class<?>[0];
    }

    public static Class<?>[] registerCovert() {
        return new Class<?>[0];
    }
}
