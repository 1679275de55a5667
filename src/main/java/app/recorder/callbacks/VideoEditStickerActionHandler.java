/*
 * Reacts to taps, removals and hiding of stickers in the video editor. A click opens the text
 * panel or the sticker panel, depending on the sticker kind. A removal drops the sticker from the
 * text list, or from the processor's sticker filter and the presenter's count, and resets the
 * sticker panel if it showed that sticker. It then clears editState flags once no stickers remain.
 * Hiding fades the target view out once.
 */
package app.recorder.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.AnimationUtil;
import app.callback5.StickerVisibilityAnimator;
import app.recorder2.EditPresenter;
import entity.StickerEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.StickerPanelController;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

public final class VideoEditStickerActionHandler extends StickerVisibilityAnimator {
    public final VideoEditFragment fragment;
    
    public VideoEditStickerActionHandler(VideoEditFragment f, View v) {
        super(v);
        this.fragment = f;
    }
    
    @Override
    public void onStickerClicked(StickerView sv) {
        VideoEditFragment f = fragment;
        // Panel changes are wrapped in beginEdit and endEdit. A sticker that is neither text nor
        // type 2 only passes through this pair.
        f.editController.beginEdit();
        
        // Non-empty textContent marks a text sticker, and it is tested before the type.
        if (!TextUtils.isEmpty(sv.textContent)) {
            // Text sticker clicked - open text editing
            f.editingTextSticker = sv;
            String text = sv.getText();
            f.showTextEditPanel(sv.getChosenTextColorIndex(), text);
        } else if (sv.getType() == 2) {
            // Sticker clicked - show sticker panel
            f.hideOtherPanels();
            f.stickerPanel.show(sv.getStickerEntity(), false);
            sv.setShowEditBorder(true);
        }
        
        f.editController.endEdit();
    }
    
    @Override
    public void onStickerRemoved(StickerView sv) {
        VideoEditFragment f = fragment;
        
        // Removal uses the same test: text stickers are tracked only in textStickers, and other
        // stickers in the processor's sticker filter.
        if (!TextUtils.isEmpty(sv.textContent)) {
            // Text sticker
            if (f.textStickers != null) {
                f.textStickers.remove(sv);
            }
        } else {
            // Regular sticker
            EditPresenter ep = f.editPresenter;
            if (ep != null) {
                int sid = (int)sv.getStickerId();
                StickerAdjustFilter saf = ep.processor.stickerFilter;
                if (saf != null) {
                    saf.removeHaniSticker(sid);
                }
                // ep.mode drops by one for each regular sticker removed, even when there is no
                // sticker filter, and the check below treats a value above 0 as stickers
                // remaining.
                --ep.mode;
            }
            
            // Reset the sticker panel if it shows the removed sticker
            StickerPanelController spc = f.stickerPanel;
            if (spc != null && spc.isShown()) {
                long sid = sv.getStickerId();
                StickerEntity current = spc.selectedSticker;
                // Only when the panel is showing this very sticker are its selection, seek view,
                // progress (to 0) and scale (to 1) reset, and its id removed from pendingIds.
                if (current != null && current.id == sid) {
                    spc.selectedSticker = null;
                    if (spc.seekView.getVisibility() == 0) {
                        View adjustView = spc.seekView;
                        // 8 is View.GONE, so the hidden seek view also gives up its space in the
                        // layout.
                        adjustView.setVisibility(8);
                        VdsAgent.onSetViewVisibility(adjustView, 8);
                    }
                    spc.progress = 0.0f;
                    spc.scale = 1.0f;
                    spc.seekView.setProgress(0.0f);
                    spc.seekView.setScale(spc.scale);
                    // Passing a boxed Integer rather than an int removes by value.
                    spc.pendingIds.remove(new Integer((int) sid));
                }
            }
        }
        
        // Check if all stickers removed, reset flags
        boolean hasTextStickers = f.textStickers != null && !f.textStickers.isEmpty();
        // Any remaining text sticker ends the method with the flags untouched.
        if (hasTextStickers) {
            return;
        }
        boolean hasStickers = f.editPresenter != null && f.editPresenter.mode > 0;
        if (!hasStickers) {
            // With no text stickers and a mode of 0 or less, only the bits in 0x111 are kept; for
            // example, flags of 0x1F3 become 0x111.
            f.editState.flags &= 0x111;
        }
    }
    
    @Override
    public void onStickerHidden() {
        View v = this.target;
        // The 150 ms fade runs only while hidden is false; it is then set true, so later calls skip
        // it.
        if (!this.hidden) {
            // The set joins a plain 150 ms AlphaAnimation with one from AnimationUtil that uses
            // the class's interpolator. Visibility 4 is View.INVISIBLE, so the view keeps its
            // space in the layout.
            Animation a1 = AnimationUtil.createAnimation(150L, 1.0f, 0.0f);
            a1.setInterpolator(this.interpolator);
            AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
            a2.setDuration(150L);
            Animation an = AnimationUtil.createSet(new Animation[]{a2, a1});
            v.startAnimation(an);
            v.setVisibility(4);
            VdsAgent.onSetViewVisibility(v, 4);
        }
        this.hidden = true;
    }

    @Override
    public void onReset() {
    }
}
