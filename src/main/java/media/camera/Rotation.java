/*
 * Four rotation steps for a frame: none, 90, 180 and 270 degrees.
 */
package media.camera;

public enum Rotation {
    /**
     * 不旋转
     */
    NORMAL,
    /**
     * 旋转了90度
     */
    ROTATION_90,
    /**
     * 旋转180度
     */
    ROTATION_180,
    /**
     * 旋转270度
     */
    ROTATION_270
}
