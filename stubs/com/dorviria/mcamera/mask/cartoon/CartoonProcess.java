// Plain stand-in for the camera SDK's cartoon-face engine (native, not in the project and served by no
// registry): it keeps the model file the engine was pointed at, which is all the app hands it.
package com.dorviria.mcamera.mask.cartoon;

public final class CartoonProcess {
    private static volatile String modelPath;

    private CartoonProcess() {
    }

    /** Points the engine at the cartoon model file at path. */
    public static void resetPath(String path) {
        modelPath = path;
    }
}
