/*
 * Computes beauty warp key points through one BeautyProcessor that is created lazily on first use.
 * Before the first computation, the processor loads its warp configuration at most once. A shared
 * instance is held in the nested holder class.
 */
package app.effects;

import android.text.TextUtils;

import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;

import java.util.ArrayList;

public final class BeautyWarper {

    public BeautyProcessor processor;
    public String warpConfigPath;
    public volatile boolean configLoaded = false;

    public BeautyWarper() {
        new ArrayList<>(2);
    }

    public static final class BeautyWarperHolder {
        public static final BeautyWarper INSTANCE = new BeautyWarper();
    }

    public boolean computeWarpKeyPoints(BeautyWarpParams warpParam, BeautyWarpInfo warpInfoToFill) {
        if (processor == null) {
            processor = new BeautyProcessor();
        }

        // The config loads only when a path is set and no load has happened yet. Nothing here
        // resets configLoaded, so changing warpConfigPath after the first load does not reload
        // this processor.
        if (!TextUtils.isEmpty(warpConfigPath) && !configLoaded) {
            processor.LoadWarpConfig(warpConfigPath);
            configLoaded = true;
        }

        return processor.GetWarpKeyPoints(warpParam, warpInfoToFill);
    }
}
