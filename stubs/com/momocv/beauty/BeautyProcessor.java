// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves.
// The warp engine is native and absent: a config is accepted when its file can be read, and no
// warp key points are ever computed, so GetWarpKeyPoints reports false and leaves the info as it was.
package com.momocv.beauty;

import java.io.File;

public class BeautyProcessor {
    private boolean configLoaded;

    public boolean LoadWarpConfig(String path) {
        configLoaded = path != null && new File(path).canRead();
        return configLoaded;
    }

    public boolean GetWarpKeyPoints(BeautyWarpParams params, BeautyWarpInfo info) {
        return false;
    }
}
