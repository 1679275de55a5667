// Stand-in for the face-verification SDK's gateway client (com.alipay.face.network, an outside
// service that no registry serves). The verification gateway can't be had here: every call ends in
// the caller's error path, and no verification through it succeeds (the app verifies through the
// ZIMFacade stand-in).
package com.alipay.face.network;

import java.util.Map;

import facadeverify.NetCallback;

public final class PopNetHelper {
    /** App key, app secret and gateway host of the next call; callers set them before each f. */
    public static String a;
    public static String b_4;
    public static String c;

    private PopNetHelper() {
    }

    /**
     * Whether the certify id belongs to the older (non-security) API versions. The stand-in knows
     * of no such ids, so callers take the current versions.
     */
    public static boolean e(String certifyId) {
        return false;
    }

    /** Sends one gateway request; here it always fails as unreachable. */
    public static void f(Object networkEnv, String action, String version, Map params, NetCallback callback) {
        if (callback != null) {
            callback.onError(-1, "verification service unavailable: " + action, null);
        }
    }
}
