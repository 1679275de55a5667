// Stand-in for the maker's Lua framework (com.talvetra.mls, obfuscated as e.a.f; no registry
// serves it): its script path helper, the one member the app calls (named after the variable its
// caller, SINavigatorExtends, keeps the result in; the class keeps its shrunk name, as the left-out
// SessionVideoRecordView calls an unrelated member of it).
package e.a.f;

import java.io.File;

public final class a {
    private a() {
    }

    /**
     * The page URL of a script's run path. An http(s) or file URL stays as it is; a path to an
     * existing file becomes its file URL; anything else is given back unchanged.
     */
    public static String tryGetLuaPath(String runPath) {
        if (runPath == null || runPath.contains("://")) {
            return runPath;
        }
        File file = new File(runPath);
        return file.isFile() ? "file://" + file.getAbsolutePath() : runPath;
    }
}
