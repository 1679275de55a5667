/*
 * Camera option holder: flags start false and maxSize starts at 150.
 */
package app.camera3;

import java.util.List;

public final class CameraSettings {
    public List<String> tags;
    public boolean enabled = false;
    public int maxSize = 150;
    public boolean muted = false;
    public boolean debug = false;
}
