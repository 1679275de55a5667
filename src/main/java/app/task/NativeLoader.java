/*
 * Loads a native library by name and reports success as a boolean instead of throwing.
 */
package app.task;

import androidx.datastore.preferences.protobuf.c1_2;

public final class NativeLoader {
    public static volatile NativeLoader instance;

    public static boolean loadLibrary(String name) {
        boolean isLoad = false;
        try {
            System.loadLibrary(name);
            isLoad = true;
        } catch (Throwable th) {
            // Catching Throwable also covers link errors, which are not Exceptions, so a failed
            // load returns false after the message goes to c1_2.D.
            c1_2.D("load " + name + " failed");
        }
        return isLoad;
    }
}
