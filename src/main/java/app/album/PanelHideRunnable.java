/*
 * On its first run, builds a show animator for the view and a matching reverse hide animator,
 * starts the show animator, and adds the given listener to the hide animator. Both animators are
 * stored on the panel, so later runs just restart the stored show animator and reuse the first
 * run's geometry.
 */
package app.album;

import android.animation.Animator;
import android.view.View;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.StickerPanelController;
import filter.ViewAnimations;

/* 隐藏 */
public final class PanelHideRunnable implements Runnable {
    public final StickerPanelController panel;
    public final View view;
    public final Animator.AnimatorListener listener;

    public PanelHideRunnable(StickerPanelController panel, View view, VideoEditFragment.PanelAnimatorListener e) {
        this.panel = panel;
        this.view = view;
        this.listener = e;
    }

    @Override
    public final void run() {
        if (panel.showAnimator == null) {
            float y = panel.leftHandle.getY();
            float height = (float) panel.rightHandle.getHeight();
            // f is leftHandle's y minus rightHandle's height. It serves both as the target size
            // and as the span the view is centred in.
            float f = y - height;
            float y2 = view.getY();
            float height2 = (float) view.getHeight();
            float height3 = f / ((float) view.getHeight());
            float f2 = (f / 2.0f) - (height2 / 2.0f);
            // 移动到两个控件之间的区域居中
            float f3 = -(y2 - (f2 + height));
            // A view taller than f is also scaled by f divided by its height; for example, 300
            // into 200 gives 0.667. A shorter view is only moved.
            if (height2 > f) {
                panel.showAnimator = ViewAnimations.translateYScale(view, 0.0f, f3, 1.0f, height3);
                panel.hideAnimator = ViewAnimations.translateYScale(view, f3, 0.0f, height3, 1.0f);
            } else {
                panel.showAnimator = ViewAnimations.translateY(view, 0.0f, f3);
                panel.hideAnimator = ViewAnimations.translateY(view, f3, 0.0f);
            }
            panel.showAnimator.start();
            panel.hideAnimator.addListener(listener);
            return;
        }
        panel.showAnimator.start();
    }
}
