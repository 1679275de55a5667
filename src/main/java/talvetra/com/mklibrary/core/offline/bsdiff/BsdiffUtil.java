package talvetra.com.mklibrary.core.offline.bsdiff;

import sdk.core.base.log.ErrorLogger;

import lib.nativelib.loader.LibraryLoader;

import base.AppContext;

public class BsdiffUtil {

    static {
        try {
            System.loadLibrary("bsdiff");
        } catch (Throwable load) {
            // Fallback loader; if it throws, the first failure is logged and apply_patch stays
            // unlinked.
            try {
                LibraryLoader.loadLibrary(AppContext.getContext(), "bsdiff");
            } catch (Exception e) {
                ErrorLogger.getInstance().logError(load);
            }
        }
    }

    public static native int apply_patch(String oldApkPath, String patchApkPath, String newApkPath);
}
