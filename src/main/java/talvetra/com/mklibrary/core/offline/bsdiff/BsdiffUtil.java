package talvetra.com.mklibrary.core.offline.bsdiff;

import app.log.TagLogger;

import com.getkeepsafe.relinker.ReLinker;

import base.AppContext;

public class BsdiffUtil {

    static {
        try {
            System.loadLibrary("bsdiff");
        } catch (Throwable load) {
            // Fallback loader; if it throws, the first failure is logged and apply_patch stays
            // unlinked.
            try {
                ReLinker.loadLibrary(AppContext.getContext(), "bsdiff");
            } catch (Exception e) {
                TagLogger.getInstance().logError(load);
            }
        }
    }

    public static native int apply_patch(String oldApkPath, String patchApkPath, String newApkPath);
}
