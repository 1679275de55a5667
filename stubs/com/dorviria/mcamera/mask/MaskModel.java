// Stand-in for the camera SDK's face-mask package model (com.dorviria.mcamera, which neither the project nor a
// registry holds): a plain data holder, filled from the package's params file, with the members the app reads.
package com.dorviria.mcamera.mask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.dorviria.mcamera.mask.bean.EffectFilterItem;

public class MaskModel {
    /** Mask types the face-warp filter draws itself; the engine gets warp map params for the others. */
    public static final Set<String> faceWarpTypeSet = new HashSet<>();

    private String name;
    private int modelType;
    private long duration;
    private String folderPath;
    private String xengineEsPath;
    private String xengineSearchPath;
    private List<Sticker> stickers;
    private AdditionalInfo additionalInfo;
    private BeautyFace beautyFace;
    private String sound;
    private String soundPath;
    private List<LookUpModel> lookUpFilters;
    private List<Mask> masks;
    private List<Mask> distortionList;
    private List<EffectFilterItem> effectList;
    private int frameRate;
    private float faceScale;
    private float faceFacialFeatureScale;
    private String wrapType;
    private int soundPitchMode;

    public String getName() {
        return name;
    }

    public int getModelType() {
        return modelType;
    }

    public long getDuration() {
        return duration;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getXengineEsPath() {
        return xengineEsPath;
    }

    public String getXengineSearchPath() {
        return xengineSearchPath;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setXengineEsPath(String xengineEsPath) {
        this.xengineEsPath = xengineEsPath;
    }

    public BeautyFace getBeautyFace() {
        return beautyFace;
    }

    public String getSound() {
        return sound;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public List<LookUpModel> getLookUpFilters() {
        return lookUpFilters;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<Mask> getDistortionList() {
        return distortionList;
    }

    public List<EffectFilterItem> getEffectList() {
        return effectList;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFaceScale(float faceScale) {
        this.faceScale = faceScale;
    }

    public void setFaceFacialFeatureScale(float faceFacialFeatureScale) {
        this.faceFacialFeatureScale = faceFacialFeatureScale;
    }

    public void setWrapType(String wrapType) {
        this.wrapType = wrapType;
    }

    public void setSoundPitchMode(int soundPitchMode) {
        this.soundPitchMode = soundPitchMode;
    }
}
