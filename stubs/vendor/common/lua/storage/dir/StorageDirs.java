// Stand-in for the maker's Lua UI framework (its storage folders; no registry serves it): the
// folder that Lua downloads go to, in the files folder of the context the engine runs in.
package vendor.common.lua.storage.dir;

import java.io.File;

import mlnenv.MlnEnv;

public final class StorageDirs {
    public static final File downloadDir = new File(MlnEnv.getContext().getFilesDir(), "lua_download");

    private StorageDirs() {
    }
}
