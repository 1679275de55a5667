// Plain stand-in for the media SDK's heart-gesture ("tietie heart") helper (com.core.glcore over the native vision
// SDK, which neither the project nor a registry holds). The native detector is absent: process gives an empty
// result for each frame; the latest result set is kept for the render engine.
package com.core.glcore.util;

import app.effects.FrameInfo;

import com.dorviria.xeengine.cv.bean.XETTHeartInfo;

public final class TietieHeartHelper {
    private static final TietieHeartHelper INSTANCE = new TietieHeartHelper();

    private volatile XETTHeartInfo xeTTHeart;

    public static TietieHeartHelper getInstance() {
        return INSTANCE;
    }

    public XETTHeartInfo process(FrameInfo frameInfo) {
        return frameInfo == null ? null : new XETTHeartInfo();
    }

    public void setTtHeartInfo(FrameInfo frameInfo, XETTHeartInfo info) {
        xeTTHeart = info;
    }

    public XETTHeartInfo getXeTTHeart() {
        return xeTTHeart;
    }

    public void release() {
        xeTTHeart = null;
    }
}
