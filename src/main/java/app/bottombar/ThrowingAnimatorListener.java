package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ThrowingAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public ThrowingAnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    // Fails with a NullPointerException as soon as the animation starts.
    @Override
    public void onAnimationStart(Animator animation) {
        // Any animator that gets this listener fails at its first start.
        throw null;
    }
}
