package app.paramsettings.listeners;

import java.io.File;

import base.AppContext;

public final class FilterImageDirProvider {
    /**
     * Returns files/filterData/filterImg as a File typed Object, creating missing levels;
     * AppContext.getContext() must already be set.
     */
    public final Object getFilterImgDir() {
        File parentFile = AppContext.getContext().getFilesDir();
        File file = new File(parentFile, "filterData");
        if (!file.exists()) {
            file.mkdirs();
        }
        File dir = new File(file.getPath(), "filterImg");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
