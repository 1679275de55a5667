/*
 * Drives elevation and translationZ animations on r through a StateListAnimator and fills the
 * padding rect that d returns. h registers one animator set per drawable state in x, y, z, A, B
 * and C. Every set except B's comes from createElevationAnimator. B's set plays its steps in
 * sequence. d and isShadowDisabled test the same condition: the g0 flag reached through s, or b_4
 * together with a negative size dimension from r.
 */
package app.fab.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

public final class LollipopFabImpl extends d_2 {

    @Override
    public final float c() {
        return r.getElevation();
    }

    @Override
    public final void d(Rect rect) {
        // When g0 is set, the superclass fills the rect; the other two branches apply only when it
        // is clear.
        if (((FloatingActionButton.b) s).this$0.g0) {
            super.d(rect);
        } else if (b_4 && r.getSizeDimension() < 0) {
            // Each inset is half the magnitude of the negative size, with integer division: -40
            // gives 20 on every side, and -41 also gives 20.
            int sizeDimension = (0 - r.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
        l();
        throw null;
    }

    @Override
    public final void g(int[] drawableState) {
    }

    @Override
    public final void h(float elevation, float translationZ, float firstStateTranslationZ) {
        int i = Build.VERSION.SDK_INT;
        // One elevation/translationZ animation per drawable state
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Only state x animates to firstStateTranslationZ; y, z and A all use translationZ.
        stateListAnimator.addState(x, createElevationAnimator(elevation, firstStateTranslationZ));
        stateListAnimator.addState(y, createElevationAnimator(elevation, translationZ));
        stateListAnimator.addState(z, createElevationAnimator(elevation, translationZ));
        stateListAnimator.addState(A, createElevationAnimator(elevation, translationZ));
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        arrayList.add(ObjectAnimator.ofFloat(r, "elevation", new float[]{elevation}).setDuration(0));
        // On API 24 and below, B first animates translationZ to its current value for 100 ms, then
        // to 0. Every step runs after the zero-length elevation set.
        if (i <= 24) {
            arrayList.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, new float[]{r.getTranslationZ()}).setDuration(100));
        }
        arrayList.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(w);
        stateListAnimator.addState(B, animatorSet);
        // State C drives both elevation and translationZ to zero.
        stateListAnimator.addState(C, createElevationAnimator(0.0f, 0.0f));
        r.setStateListAnimator(stateListAnimator);
        if (isShadowDisabled()) {
            l();
            throw null;
        }
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k() {
    }

    /**
     * Elevation jumps at once with duration 0, while translationZ animates to its target over 100
     * ms in parallel; both use interpolator w.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(r, "elevation", new float[]{elevation}).setDuration(0))
                .with(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(w);
        return animatorSet;
    }

    public final boolean isShadowDisabled() {
        // This must stay in step with the branch conditions in d, which test the same two cases.
        return ((FloatingActionButton.b) s).this$0.g0 || (b_4 && r.getSizeDimension() < 0);
    }

    protected LollipopFabImpl() {
        super(null, null);
    }
}
