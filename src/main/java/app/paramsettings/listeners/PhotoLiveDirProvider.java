/*
 * Supplies the photoLiveSrc folder inside the app's internal files directory and creates it on
 * first use.
 */
package app.paramsettings.listeners;

import java.io.File;

import base.AppContext;

public final class PhotoLiveDirProvider {
    /**
     * The result is typed Object, so callers cast it to File.
     */
    public final Object getPhotoLiveSrcDir() {
        File oldFile = new File(AppContext.getContext().getFilesDir(), "photoLiveSrc");
        if (!oldFile.exists()) {
            oldFile.mkdirs();
        }
        return oldFile;
    }
}
