package talvetra.com.mklibrary.core;

import lib.nativelib.loader.LibraryLoader;

import host.app.core.base.state.AppContextHolder;

public class NDKWrapper {

    static {
        // The library must be loaded before mkpkk or mkpkkRSA is called.
        LibraryLoader.loadLibrary(AppContextHolder.appContext, "mkjni");
    }

    public native static String mkpkk();

    public native static String mkpkkRSA();

    public static String mkKey;
    public static String mkKeyRsa;
}
