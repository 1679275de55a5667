package talvetra.com.mklibrary.core;

import lib.nativelib.loader.LibraryLoader;

import base.AppContext;

public class NDKWrapper {

    static {
        // The library must be loaded before mkpkk or mkpkkRSA is called.
        LibraryLoader.loadLibrary(AppContext.getContext(), "mkjni");
    }

    public native static String mkpkk();

    public native static String mkpkkRSA();

    public static String mkKey;
    public static String mkKeyRsa;
}
