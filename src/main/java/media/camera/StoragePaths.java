package media.camera;

import android.os.Environment;

import java.io.File;

import app.context.AppContextHolder;

public final class StoragePaths {
    /**
     * 是否使用外部存储
     */
    public final static Boolean useExternal = true;

    /**
     * While useExternal is true, this always returns the shared external storage root.
     */
    public static String getStorageDir() {
        String dir;
        File file;
        if (useExternal)
            file = Environment.getExternalStorageDirectory();
        else
            file = AppContextHolder.context.getExternalFilesDir("MOMOCARD");
        dir = file.getAbsolutePath();
        return dir;
    }
}
