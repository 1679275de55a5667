/*
 * Holds a lazily created shared instance whose four native methods are implemented by
 * message_crypto_android, which is loaded when the class is initialized; creation of the instance
 * is synchronized on the class object.
 */
package com.talvetra.momosec.jni;

/**
 * Native bindings of message_crypto_android.
 */
public class MNative {

    public MNative() {
    }

    public static MNative instance;
	
    public static MNative getInstance() {
        synchronized (MNative.class) {
            if (instance == null) {
                instance = new MNative();
            }
            return instance;
        }
    }

    public native String a(String source, String path, String salt);

    public native String h(String source, String key);

    public native String m(String source, String key);

    public native String o();

    static {
        //默认加载 message_crypto_android
    	System.loadLibrary("message_crypto_android");
    }
}
