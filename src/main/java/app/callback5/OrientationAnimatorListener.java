/*
 * Animation end listener that sets the owner's text orientation from the final rotation. Any
 * nonzero rotation turns the text horizontal, rotating it left only at 270; a rotation of 0 makes
 * it vertical again. Nothing happens while textView is null.
 */
package app.callback5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mm.recorduisdk.widget.OrientationTextView;

public final class OrientationAnimatorListener extends AnimatorListenerAdapter {
    public final OrientationAnimator owner;

    public OrientationAnimatorListener(OrientationAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        OrientationTextView textView = owner.textView;
        if (textView != null) {
            if (owner.rotation != 0) {
                //旋转真实角度
                textView.setVertical(false);
                owner.textView.setRotateLeft(owner.rotation == 270);
            } else {
                //本身为直线角度，将UI旋转回来
                textView.setVertical(true);
            }
        }
    }

}
