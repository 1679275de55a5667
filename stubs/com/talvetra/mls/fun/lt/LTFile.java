// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.lt.LTFile, the File object of Lua scripts. Only rootPath(): the folder the
// framework keeps its files in, "mls" under the running application's files folder.
package com.talvetra.mls.fun.lt;

import android.content.Context;

import java.io.File;

public class LTFile {
    public static String rootPath() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
        return new File(context.getFilesDir(), "mls").getAbsolutePath();
    }
}
