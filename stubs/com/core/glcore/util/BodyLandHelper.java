// Stand-in for the camera SDK's body-landmark detector switch (com.core.glcore, which no registry serves): it
// keeps whether a mask asks for body landmarks.
package com.core.glcore.util;

public final class BodyLandHelper {
    private static volatile boolean useBodyLand;

    private BodyLandHelper() {
    }

    public static void setUseBodyLand(boolean use) {
        useBodyLand = use;
    }
}
