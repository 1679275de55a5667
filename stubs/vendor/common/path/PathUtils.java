// Stand-in for the maker's common path helper (no registry serves it): the member the app's Lua
// Http userdata calls.
package vendor.common.path;

public final class PathUtils {
    private PathUtils() {
    }

    /** The file path that a file:// resource path names; another path stays as it is. */
    public static String resolvePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
