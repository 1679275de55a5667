/*
 * Mutable holder of one set of effect, segment, filter, flip and beauty settings, with public
 * fields that are read and written directly.
 */
package com.talvetra.momomediaext.filter;

import com.dorviria.mcamera.mask.MaskModel;

import java.util.HashMap;

public class FilterParameters {

    public HashMap<String, MaskModel> effectMagicMap = new HashMap<>();
    public HashMap<String, Float> beautyValueMap = new HashMap<>();
    public String effectPath;
    public String segmentEffectPath;
    public String filterName;
    public float filterValue = 1.0f;
    public FlipType flipType;

    /**
     * A key that was never set reads as 0.
     */
    public float getBeautyValue(String beautyKey) {
        Float value = beautyValueMap.get(beautyKey);
        if (value == null) {
            return 0;
        }else {
            return value;
        }
    }

    /**
     * A later put replaces the earlier value for the same key.
     */
    public void setBeautyValue(String beautyKey, float value) {
        beautyValueMap.put(beautyKey, value);
    }
}
