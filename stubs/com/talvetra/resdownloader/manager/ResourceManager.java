// Stand-in for the resource lookup of the maker's resource-downloader SDK (com.talvetra.resdownloader, no
// registry serves it): a resource is the file of that name in the resource folder, when it is there.
package com.talvetra.resdownloader.manager;

import java.io.File;

public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    /** Folder the downloaded resources lie in; null until the SDK is set up. */
    public volatile File resourceDir;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public File getResource(String name) {
        File dir = resourceDir;
        if (dir == null || name == null) {
            return null;
        }
        File file = new File(dir, name);
        return file.exists() ? file : null;
    }
}
