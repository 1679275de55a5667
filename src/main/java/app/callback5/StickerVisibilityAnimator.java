/*
 * Sticker listener that restores the target view when a drag ends, if it was marked hidden. It
 * starts an AnimationSet of a 150 ms fade-in and an AnimationUtil animation with an accelerating
 * interpolator. It then makes the view visible and reports the change to VdsAgent. hidden is
 * cleared after every drag end, and sticker selection does nothing.
 */
package app.callback5;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import app.anim.AnimationUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;

public abstract class StickerVisibilityAnimator implements StickerContainerView.StickerListener {

    public final View target;
    /**
     * Public flag read and cleared by onDragEnd; nothing in this class sets it to true.
     */
    public boolean hidden = false;
    public final AccelerateInterpolator interpolator;

    public StickerVisibilityAnimator(View target) {
        this.hidden = false;
        this.interpolator = new AccelerateInterpolator();
        this.target = target;
    }

    @Override
    public final void onDragEnd() {
        // 之前被隐藏时，以动画重新显示目标视图
        if (hidden) {
            Animation animation = AnimationUtil.createAnimation(150L, 1.0F, 0.0F);
            animation.setInterpolator(interpolator);
            Animation[] animations = new Animation[2];
            Animation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(150L);
            animations[0] = alpha;
            animations[1] = animation;
            AnimationSet set = AnimationUtil.createSet(animations);
            View target = this.target;
            target.startAnimation(set);
            // Visibility is set right after startAnimation, so the set plays on the view as it
            // becomes visible.
            target.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(target, View.VISIBLE);
        }
        hidden = false;
    }

    @Override
    public final void onStickerSelected() {
    }
}
