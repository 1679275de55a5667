/*
 * On its first run, sets the view's pivot and builds a uniform scale animator that fits the view
 * between the two handles, then starts it. The reverse scale becomes the hide animator and carries
 * the given listener. Both are stored on the panel, so later runs only restart the stored show
 * animator.
 */
package app.album;

import android.animation.Animator;
import android.view.View;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.StickerPanelController;
import filter.ViewAnimations;

/* 面板显示-run */
public final class PanelShowRunnable implements Runnable {
    public final StickerPanelController panel;
    public final View view;
    public final Animator.AnimatorListener listener;

    public PanelShowRunnable(StickerPanelController panel, View view, VideoEditFragment.PanelAnimatorListener e) {
        this.panel = panel;
        this.view = view;
        this.listener = e;
    }

    @Override
    public final void run() {
        if (panel.showAnimator == null) {
            float y = panel.leftHandle.getY();
            float height = (float) panel.rightHandle.getHeight();
            float y2 = panel.rightHandle.getY() + height;
            // The gap from rightHandle's bottom to leftHandle's top, minus N(12.0f).
            float available = (y - y2) - androidx.media.b.N(12.0f);
            float height2 = available / ((float) view.getHeight());
            // 缩放后视图上沿保持在rightHandle下方
            view.setPivotY((y2 - view.getY()) / (1.0f - height2));
            view.setPivotX(view.getWidth() / 2);
            panel.showAnimator = ViewAnimations.scaleXY(view, 1.0f, height2);
            panel.showAnimator.start();
            panel.hideAnimator = ViewAnimations.scaleXY(view, height2, 1.0f);
            panel.hideAnimator.addListener(listener);
            return;
        }
        panel.showAnimator.start();
    }
}
