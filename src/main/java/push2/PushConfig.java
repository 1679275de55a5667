/*
 * Holds mutable push settings with fixed defaults, such as a 1200 by 800 frame at 20 fps, and
 * supports copying through clone.
 */
package push2;

import org.json.JSONArray;

public final class PushConfig implements Cloneable {
    /**
     * A new Position starts at (0, 0).
     */
    public static final class Position{
        public int left;
        public int top;
        public Position() {
            left = 0;
            top = 0;

        }
    }
    /**
     * super.clone() copies fields shallowly, so a clone and its original share the same
     * extraParams JSONArray object.
     */
    @Override
    public final Object clone()
            throws CloneNotSupportedException {
        return (PushConfig) super.clone();
    }

    public int originX = 0;
    public int originY = 0;
    public int width = 1200;
    public int height = 800;
    public int fps = 20;
    public int encodeMode = 1;
    public int retryCount = 2;
    public int fitMode = 1;
    public final boolean supportsRotate = true;
    public int logLevel = 3;
    public boolean debugMode = false;
    public final int orientation = 1;
    public final float bitrateRatio = -1f;
    public boolean mirror = false;
    public boolean flashEnabled = false;
    public boolean previewEnabled = true;

    public JSONArray extraParams = null;

}
