// Stand-in for the maker's Lua UI framework (its file helpers; no registry serves it): the
// members the app's Http userdata calls.
package vendor.common.lua.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    /** Whether a Lua page names the file as a resource, a file:// URL rather than a plain path. */
    public static boolean isResourcePath(String path) {
        return path != null && path.startsWith("file://");
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The last segment of a URL's path: the name its file is saved under. */
    public static String fileNameOf(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
