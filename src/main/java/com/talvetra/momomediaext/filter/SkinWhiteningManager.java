/*
 * Hands out one of two skin-whitening filters built by a single AISkinWhiteningFilter, caching
 * only the type last requested and dropping the other. The whitening level is stored and forwarded
 * to that factory object, while frame info reaches only the face-lighting filter.
 */
package com.talvetra.momomediaext.filter;

import android.content.Context;

import app.effects.FrameInfo;

import com.dorviria.mcamera.mask.AISkinWhiteningFilter;
import com.dorviria.mcamera.mask.CXSkinWhiteningFilter;
import com.dorviria.mcamera.mask.FaceLightingFilter;
import com.dorviria.mcamera.mask.VersionType;

import project.android.imageprocessing.filter.b;

public class SkinWhiteningManager {
    public static final int NEW_WHITEN = 1;
    public static final int OLD_WHITEN = 0;

    private FaceLightingFilter faceLightingFilter;
    private CXSkinWhiteningFilter skinWhiteningFilter;
    private AISkinWhiteningFilter aiSkinWhiteningFilter = new AISkinWhiteningFilter();
    private float skinWhitenLevel;

    public float getSkinWhitenLevel()
    {
        return skinWhitenLevel;
    }

    /***
     * 获取美白滤镜  1-CXSkinWhiteningFilter 其他-FaceLightingFilter
     ***/
    public b getSkinWhiteningFilter(Context context, int whitenType)
    {
        // Any value other than 1, such as 0, 2 or -1, takes the else branch and yields the
        // face-lighting filter.
        if (whitenType == NEW_WHITEN) {
            if (skinWhiteningFilter == null) {
                skinWhiteningFilter = (CXSkinWhiteningFilter) aiSkinWhiteningFilter
                        .getSkinWhiteningFilter(context, VersionType.CXSkinVersion.VersionType1);
            }
            // Dropping the other filter means switching back rebuilds it: requesting 1, 0, then 1
            // calls the factory three times.
            faceLightingFilter = null;
            return skinWhiteningFilter;
        } else {
            if (faceLightingFilter == null) {
                faceLightingFilter = (FaceLightingFilter) aiSkinWhiteningFilter
                        .getSkinWhiteningFilter(context, VersionType.CXSkinVersion.VersionType2);
            }
            skinWhiteningFilter = null;
            return faceLightingFilter;
        }
    }

    public void setMMCVInfo(FrameInfo mmcvInfo) {
        // After a NEW_WHITEN request this field is null, so the frame info is ignored.
        if (faceLightingFilter != null)
            faceLightingFilter.setMMCVInfo(mmcvInfo);
    }

    public void setSkinWhitening(float skinWhiteningLevel) {
        // No range check is done; the value is kept for the getter and forwarded unchanged.
        this.skinWhitenLevel = skinWhiteningLevel;
        aiSkinWhiteningFilter.setSkinLightLevel(skinWhiteningLevel);
    }
}
