package com.mm.recorduisdk.recorder.view;

import com.mm.recorduisdk.widget.DynamicStickerPanel;

/**
 * The video editor's side of the dynamic sticker panel: a picked sticker goes to this fragment.
 */
public final class VideoEditFragmentListener implements DynamicStickerPanel.SelectListener {
    public final VideoEditFragment fragment;

    public VideoEditFragmentListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }
}
