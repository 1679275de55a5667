/*
 * Callback receiving a per-frame matrix with a pixel sum, frame dimensions, and rotation changes,
 * the first two tied to a PresetItem.
 */
package app.callback5;

import app.album.PresetItem;

public interface FrameCallback {

    void onMatrixUpdate(float[] matrix, int pixelSum, PresetItem containerRender);

    void onFrameSize(int width, int height, PresetItem containerRender);

    void onRotationChanged(int degree);

}
