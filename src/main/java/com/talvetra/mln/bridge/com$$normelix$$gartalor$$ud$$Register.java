package com.talvetra.mln.bridge;

/**
 * The Lua bridge classes of package com.normelix.gartalor.ud, as the engine's annotation processor lists them:
 * @LuaClass userdata, single instances (isSingleton) and static tables (isStatic).
 * The package has no constant classes and no converters.
 * Only classes in the build are listed: RealAuthManager (static table) waits in excluded-sources.txt
 * and joins its list when it comes in.
 */
public final class com$$normelix$$gartalor$$ud$$Register {
    private com$$normelix$$gartalor$$ud$$Register() {
    }

    public static Class<?>[] registerUD() {
        return new Class<?>[]{com.normelix.gartalor.ud.SISystemExtends.class, com.normelix.gartalor.ud.HomeBadgeManager.class, com.normelix.gartalor.ud.LTWXShareHelper.class, com.normelix.gartalor.ud.UDHttpExtends.class};
    }

    public static Class<?>[] registerSingleInstance() {
        return new Class<?>[]{com.normelix.gartalor.ud.SILoadingExtends.class, com.normelix.gartalor.ud.SINavigatorExtends.class};
    }

    public static Class<?>[] registerLT() {
        return new Class<?>[]{com.normelix.gartalor.ud.LTGotoHelper.class, com.normelix.gartalor.ud.LTKvUtil.class, com.normelix.gartalor.ud.UserManager.class, com.normelix.gartalor.ud.LTImageUtil.class, com.normelix.gartalor.ud.LTNetUtil.class, com.normelix.gartalor.ud.LTRecordManager.class, com.normelix.gartalor.ud.SettingManager.class, com.normelix.gartalor.ud.LTVideoCompressUtil.class, com.normelix.gartalor.ud.LTFeedManager.class, com.normelix.gartalor.ud.UDMediaJustice.class};
    }

    public static Class<?>[] registerLuaConstants() {
        return new Class<?>[0];
    }

    public static Class<?>[] registerCovert() {
        return new Class<?>[0];
    }
}
