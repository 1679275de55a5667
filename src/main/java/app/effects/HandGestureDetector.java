/*
 * Loads a hand-gesture model into a HandGesture that is created lazily, and keeps gesture params
 * and a gesture state next to the inherited effect state. A shared instance sits in the nested
 * holder.
 */
package app.effects;

import android.text.TextUtils;

import com.momocv.handgesture.HandGesture;
import com.momocv.handgesture.HandGestureParams;

public final class HandGestureDetector extends BaseEffectState {

    public String modelPath;
    public HandGesture handGesture;
    public final HandGestureParams gestureParams= new HandGestureParams();
    public int gestureState = 0;
    public static final class HandGestureDetectorHolder {
        public static final HandGestureDetector INSTANCE = new HandGestureDetector();
    }

    public HandGestureDetector() {
    }

    /**
     * Synchronized so that concurrent calls share one HandGesture. The path is recorded even when
     * empty, and in that case no model is loaded.
     */
    public synchronized void loadModel(String modelPath) {
        this.modelPath = modelPath;

        if (handGesture == null) {
            handGesture = new HandGesture();
        }

        if (!TextUtils.isEmpty(modelPath)) {
            handGesture.LoadModel(modelPath);
        }
    }
}
