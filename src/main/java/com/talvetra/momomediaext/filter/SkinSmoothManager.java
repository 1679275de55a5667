/*
 * Chooses between two skin-smoothing filters and keeps only one of them referenced.
 * getSmoothFilter creates the requested filter on first use, reuses it after that, and drops the
 * reference to the other one. The level and frame-info calls go to whichever filter is still held,
 * so they do nothing until getSmoothFilter has been called once.
 */
package com.talvetra.momomediaext.filter;

import app.effects.FrameInfo;

import com.dorviria.mcamera.mask.SkinChooseFilter;
import com.dorviria.mcamera.mask.lightskin.LightSkinSmoothGroupFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class SkinSmoothManager {
    private SkinChooseFilter smoothFilter;
    private LightSkinSmoothGroupFilter lightSmoothFilter;

    public static final int OLD_SMOOTH = 0;
    public static final int NEW_SMOOTH = 1;

    public SkinSmoothManager() {
    }

    /**
     * Any type other than NEW_SMOOTH selects SkinChooseFilter. Calling NEW_SMOOTH and then
     * OLD_SMOOTH creates a fresh SkinChooseFilter, because the first call cleared the old
     * reference.
     */
    public BasicFilter getSmoothFilter(int type) {
        BasicFilter smoothFilter;
        if (type == NEW_SMOOTH) {
            if (lightSmoothFilter == null) {
                lightSmoothFilter = new LightSkinSmoothGroupFilter();
            }
            smoothFilter = lightSmoothFilter;
            this.smoothFilter = null;
        } else {
            if (this.smoothFilter == null) {
                this.smoothFilter = new SkinChooseFilter(false, 0, SkinChooseFilter.SKIN_TYPE_SMOOTH_DEFAULT);
            }
            smoothFilter = this.smoothFilter;
            lightSmoothFilter = null;
        }
        return smoothFilter;

    }

    /**
     * Returns 0 before any getSmoothFilter call.
     */
    public float getSmoothLevel() {
        if (lightSmoothFilter != null) {
            return lightSmoothFilter.getSmoothLevel();
        } else if (smoothFilter != null) {
            return smoothFilter.getSkinLevel();
        }
        return 0;
    }

    public void setMMCVInfo(FrameInfo mmcvInfo) {
        if (lightSmoothFilter != null) {
            lightSmoothFilter.setMMCVInfo(mmcvInfo);
        } else if (smoothFilter != null) {
            smoothFilter.setMMCVInfo(mmcvInfo);
        }
    }

    /**
     * The order of the checks differs from getSmoothLevel. This has no effect, because after any
     * getSmoothFilter call exactly one of the two fields is non-null.
     */
    public void setSmoothLevel(float smoothLevel) {
        if (smoothFilter != null) {
            smoothFilter.setSmoothLevel(smoothLevel);
        } else if (lightSmoothFilter != null) {
            lightSmoothFilter.setSmoothLevel(smoothLevel);
        }
    }
}
