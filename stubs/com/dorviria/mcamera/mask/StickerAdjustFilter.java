// Stand-in for the camera SDK's sticker/mask filter (com.dorviria.mcamera, which neither the project
// nor a registry holds): built from a context; it keeps the time span each sticker (by its id) shows
// in, hands its input on unchanged and draws no sticker.
package com.dorviria.mcamera.mask;

import android.content.Context;

import java.util.HashMap;

import project.android.imageprocessing.EffectTimeInfo;

import project.android.imageprocessing.filter.BasicFilter;

public class StickerAdjustFilter extends BasicFilter {
    public final Context context;

    public boolean useStickerOptimization;

    public StickerAdjustFilter(Context context) {
        this.context = context;
    }

    /** Told each time the sticker mask finished rendering (this stand-in draws none). */
    public interface StickerMaskFinishListener {
        void stickerRenderFinished(int index, Sticker sticker);
    }

    public void setIsUseStickerOptimization(boolean use) {
        this.useStickerOptimization = use;
    }

    public final HashMap<Integer, EffectTimeInfo> stickerTimes = new HashMap<>();

    public void setEffectTimeInfoByHaniId(EffectTimeInfo info, int stickerId) {
        stickerTimes.put(stickerId, info);
    }

    public void removeHaniSticker(int stickerId) {
        stickerTimes.remove(stickerId);
    }
}
