/*
 * Loads the mkjni native library once, when the class is first used, and exposes two native string
 * methods and two static string fields.
 */
package talvetra.com.mklibrary.core;

import com.getkeepsafe.relinker.ReLinker;

import base.AppContext;

public class NDKWrapper {

    static {
        ReLinker.loadLibrary(AppContext.getContext(), "mkjni");
    }

    public native static String mkpkk();

    public native static String mkpkkRSA();

    public static String mkKey;
    public static String mkKeyRsa;
}
