package app.paramsettings.listeners;

import java.io.File;

import appcontext.AppContextHolder;

public final class PhotoLiveDirProvider {
    /**
     * Returns files/photoLiveSrc as a File typed Object, creating it when absent.
     */
    public final Object getPhotoLiveSrcDir() {
        File oldFile = new File(AppContextHolder.context.getFilesDir(), "photoLiveSrc");
        if (!oldFile.exists()) {
            oldFile.mkdirs();
        }
        return oldFile;
    }
}
