/*
 * Reacts to sticker touches on the image edit screen by hiding and showing the filter view and by
 * keeping the text and sticker lists in step. A long press shrinks and fades the filter view out
 * and sets hidden. The next touch up grows it back only when hidden was set, then clears the flag.
 * Touch down collapses a visible filter panel at most once per 500 ms. Selecting a text sticker
 * loads its color and text into the style, and removing a sticker takes it out of the text or
 * sticker list depending on whether it has text.
 */
package app.recorder.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import app.anim.AnimUtils;

/**
 * 贴纸、文字编辑回调
 */
public final class StickerCallback implements StickerContainerView.StickerActionListener {
    public final ImageEditFragment fragment;

    /**
     * True between a long press and the next touch up; it keeps the hide and show animations
     * paired.
     */
    public boolean hidden;
    /**
     * Time in ms of the last handled touch down; starting at 0 lets the first touch through.
     */
    public long lastClickTime;

    public StickerCallback(ImageEditFragment fragment) {
        this.fragment = fragment;
        this.hidden = false;
        this.lastClickTime = 0L;
    }

    @Override
    public void onStickerTouchDown() {
        // Touches within 500 ms of the last handled one are ignored, and lastClickTime updates
        // only when a touch is handled. Example: touches at 1000 and 1300 handle only the first.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            int flag = ImageEditFragment.sFlag;
            if (fragment.momentFilterPanel != null && fragment.momentFilterPanel.getVisibility() == View.VISIBLE) {
                // The filter view and the panel both animate over 400 ms.
                AnimUtils.hideWithDelay(400L, fragment.filterView);
                if (fragment.momentFilterPanel != null) {
                    AnimUtils.animate(fragment.momentFilterPanel, true, 400L);
                }
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStickerTouchUp() {
        if (hidden) {
            View filterView = fragment.filterView;
            // The lone alpha animation is started first and then replaced by the set holding it
            // with the scale, so the set's 150 ms fade and grow from the center is what plays.
            AnimationSet set = new AnimationSet(false);
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(150L);
            filterView.startAnimation(alpha);
            set.addAnimation(alpha);
            Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(150L);
            scale.setInterpolator(new AccelerateInterpolator());
            set.addAnimation(scale);
            filterView.startAnimation(set);
            // Visibility is set at once, and the animation plays over the now-visible view.
            filterView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(filterView, View.VISIBLE);
        }
        hidden = false;
    }

    @Override
    public void onStickerSelected(StickerView stickerView) {
        // Only text stickers become the selected sticker and push their color index and text to
        // the style, but the editor refreshes on every selection.
        if (!TextUtils.isEmpty(stickerView.textContent)) {
            fragment.selectedSticker = stickerView;

            String text = stickerView.getText();
            fragment.applyTextStyle(stickerView.getChosenTextColorIndex(), text);
        }

        fragment.stickerEditor.refresh();
    }

    @Override
    public void onStickerLongPress() {
        if (!hidden) {
            View filterView = fragment.filterView;
            AnimationSet set = new AnimationSet(false);
            // This reverses the touch-up animation, fading from 1 to 0 and scaling to zero about
            // the center over 150 ms; INVISIBLE keeps the view's layout space.
            Animation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(150L);
            filterView.startAnimation(alpha);
            set.addAnimation(alpha);
            Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(150L);
            scale.setInterpolator(new AccelerateInterpolator());
            set.addAnimation(scale);
            filterView.startAnimation(set);
            filterView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(filterView, View.INVISIBLE);
        }
        hidden = true;
    }

    @Override
    public void onStickerCleared() {
    }

    @Override
    public void onStickerRemoved(StickerView stickerView) {
        // Non-empty textContent decides which list the view is removed from, and a null list is
        // skipped.
        if (!TextUtils.isEmpty(stickerView.textContent)) {
            if (fragment.textStickers != null) {
                fragment.textStickers.remove(stickerView);
            }
        } else {
            if (fragment.stickerEntities != null) {
                fragment.stickerEntities.remove(stickerView);
            }
        }

    }
}
