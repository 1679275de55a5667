// Stand-in for the camera SDK's face-mask package model (com.dorviria.mcamera, which neither the project nor a
// registry holds): a plain data holder, filled from the package's params file, with the members the app reads.
package com.dorviria.mcamera.mask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
}
