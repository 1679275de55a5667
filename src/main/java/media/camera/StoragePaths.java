/*
 * Gives the absolute path of the directory used for storage; since useExternal is true, that path
 * is the device's shared external storage root.
 */
package media.camera;

import android.os.Environment;

import java.io.File;

import base.AppContext;

public final class StoragePaths {
    /**
     * 是否使用外部存储
     */
    public final static Boolean useExternal = true;

    public static String getStorageDir() {
        String dir;
        File file;
        if (useExternal)
            file = Environment.getExternalStorageDirectory();
        else
            file = AppContext.getContext().getExternalFilesDir("MOMOCARD");
        dir = file.getAbsolutePath();
        return dir;
    }
}
