// Plain stand-in for the camera SDK's face warp processor (com.dorviria.mcamera, whose native warp engine neither
// the project nor a registry holds): it keeps the warp type, the scale, the mask's warp map params, the
// micro-beauty values and the warp config it was given, and the latest frame it was handed; it warps nothing.
package com.dorviria.mcamera.mask.facewarp;

import app.effects.FrameInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceWarpProcessor {
    public int warpType;
    public float scaleFactor;
    public String wrapConfigPath;
    /** Warp map params of the current mask: strength by map type. */
    public final Map<String, Float> mapParams = new LinkedHashMap<>();
    /** Micro-beauty (face shape) values by key, such as "thin_face" or "big_eye". */
    public final Map<String, Float> beautyValues = new LinkedHashMap<>();
    public FrameInfo frameInfo;

    public void setWarpType(int type) {
        this.warpType = type;
    }

    public void setScaleFactor(float factor) {
        this.scaleFactor = factor;
    }

    public void setMapParams(String params, float strength) {
        mapParams.put(params, strength);
    }

    public void clearFaceWarpMapParams() {
        mapParams.clear();
    }

    public void loadWrapConfig(String path) {
        this.wrapConfigPath = path;
    }

    public void setFaceBeautyValue(String key, float value) {
        beautyValues.put(key, value);
    }

    /** Takes the frame whose faces the next warp applies to. */
    public void process(FrameInfo frameInfo) {
        this.frameInfo = frameInfo;
    }

    public void release() {
        frameInfo = null;
        mapParams.clear();
    }
}
