// Stand-in for the camera SDK's cartoon mutex (com.dorviria.mcamera, which neither the project nor a registry
// holds). A cartoon-face mask and the makeup / micro-beauty (face shape) settings exclude each other: while such
// a mask is on (and the cartoon face is enabled), makeup and micro-beauty are taken off the engine, calls that
// would change them are held back (the wanted state is kept), body warp and face warp are skipped and the
// cartoon process runs; revert puts the kept makeup and micro-beauty state back.
package com.dorviria.mcamera.mask.cartoon;

import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.facewarp.FaceWarpProcessor;
import com.dorviria.xeengine.lightningrender.ILightningRender;

import java.util.LinkedHashMap;
import java.util.Map;

public class CartoonMutex {
    private boolean cartoonMask;
    private boolean cartoonFaceEnable = true;
    /** Makeup the user wants, kept while a cartoon mask holds it off: folder by type, and intensities. */
    private final Map<String, String> makeupEffects = new LinkedHashMap<>();
    private final Map<String, Float> makeupIntensities = new LinkedHashMap<>();
    private final Map<String, Float> microValues = new LinkedHashMap<>();

    private boolean active() {
        return cartoonMask && cartoonFaceEnable;
    }

    public void addMaskModel(MaskModel maskModel, ILightningRender render, FaceWarpProcessor warpProcessor) {
        boolean cartoon = maskModel.getAdditionalInfo() != null && maskModel.getAdditionalInfo().isCartoonFaceEnable();
        if (cartoon && cartoonFaceEnable && !cartoonMask && render != null) {
            ILightningRender.MakeupLevel makeup = render.getMakeupLevel();
            makeupEffects.clear();
            makeupEffects.putAll(makeup.effects);
            makeupIntensities.clear();
            makeupIntensities.putAll(makeup.intensities);
            makeup.removeAll();
            if (warpProcessor != null) {
                microValues.clear();
                microValues.putAll(warpProcessor.beautyValues);
                for (String key : microValues.keySet()) {
                    warpProcessor.setFaceBeautyValue(key, 0f);
                }
            }
            cartoonMask = true;
        } else if (!cartoon) {
            revertMicroBodyMakeupValues(render, warpProcessor);
        }
    }

    /** Puts back the makeup and micro-beauty state a cartoon mask held off. */
    public void revertMicroBodyMakeupValues(ILightningRender render, FaceWarpProcessor warpProcessor) {
        if (!cartoonMask) {
            return;
        }
        cartoonMask = false;
        if (render != null) {
            ILightningRender.MakeupLevel makeup = render.getMakeupLevel();
            for (Map.Entry<String, String> e : makeupEffects.entrySet()) {
                render.addLibraryPath(e.getValue());
                makeup.addEffect(e.getValue());
            }
            for (Map.Entry<String, Float> e : makeupIntensities.entrySet()) {
                makeup.setEffectIntensity(e.getKey(), e.getValue());
            }
        }
        if (warpProcessor != null) {
            for (Map.Entry<String, Float> e : microValues.entrySet()) {
                warpProcessor.setFaceBeautyValue(e.getKey(), e.getValue());
            }
        }
        makeupEffects.clear();
        makeupIntensities.clear();
        microValues.clear();
    }

    public void setCartoonFaceEnable(boolean enable) {
        this.cartoonFaceEnable = enable;
    }

    public boolean interceptMakeupPath(String path) {
        if (!active()) {
            return false;
        }
        makeupEffects.put(path.substring(path.lastIndexOf('/') + 1), path);
        return true;
    }

    public boolean interceptRemoveAllMakeup() {
        if (!active()) {
            return false;
        }
        makeupEffects.clear();
        makeupIntensities.clear();
        return true;
    }

    public boolean interceptRemoveMakeup(String type) {
        if (!active()) {
            return false;
        }
        makeupEffects.remove(type);
        makeupIntensities.remove(type);
        return true;
    }

    public boolean interceptMakeup(String type, float intensity) {
        if (!active()) {
            return false;
        }
        makeupIntensities.put(type, intensity);
        return true;
    }

    public boolean interceptMicro(String key, float value) {
        if (!active()) {
            return false;
        }
        microValues.put(key, value);
        return true;
    }

    /** True when face warp must not run on the frame. */
    public boolean interceptMicroProcess() {
        return active();
    }

    /** True when body warp must not reach the engine. */
    public boolean intercept() {
        return active();
    }

    /** True when the cartoon process must run on the frame. */
    public boolean doProcess() {
        return active();
    }
}
