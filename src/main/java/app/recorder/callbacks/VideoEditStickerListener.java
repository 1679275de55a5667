/*
 * Sticker view listener bound to the video edit fragment and a sticker entity. It only stores the
 * two and declares no methods.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerView;
import entity.StickerEntity;

public final class VideoEditStickerListener implements StickerView.StickerListener {

    public final VideoEditFragment fragment;
    public final StickerEntity stickerHelper;

    public VideoEditStickerListener(VideoEditFragment fragment, StickerEntity stickerHelper) {
        this.fragment = fragment;
        this.stickerHelper = stickerHelper;
    }
}
