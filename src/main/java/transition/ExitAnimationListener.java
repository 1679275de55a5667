/*
 * On animation end, reaches the preview fragment through the MagicalView's B0 holder and does
 * nothing when B0 is null. It calls z0 only when the fragment's A0 flag is set, its activity is a
 * PictureSelectorSupporterActivity or PictureSelectorTransparentActivity, and T0 returns true; in
 * every other case it calls t0.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import app.startup.PreviewFragmentHolder;

public final class ExitAnimationListener extends AnimatorListenerAdapter {

    public final MagicalView view;

    public ExitAnimationListener(MagicalView magicalView) {
        super();
        this.view = magicalView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MagicalView magicalView = this.view;
        PreviewHost previewHost = magicalView.B0;
        if (previewHost != null) {
            PictureSelectorPreviewFragment pictureSelectorPreviewFragment = ((PreviewFragmentHolder) previewHost).fragment;
            if (pictureSelectorPreviewFragment.A0) {
                boolean z = false;
                // z records only the activity type check; since T0 is tested after it with &&, T0
                // is not called for other activity types.
                if ((pictureSelectorPreviewFragment.getActivity() instanceof PictureSelectorSupporterActivity) || (pictureSelectorPreviewFragment.getActivity() instanceof PictureSelectorTransparentActivity)) {
                    z = true;
                }
                if (z && pictureSelectorPreviewFragment.T0()) {
                    pictureSelectorPreviewFragment.z0();
                    // Returning here keeps t0 from also running.
                    return;
                }
            }
            pictureSelectorPreviewFragment.t0();
        }
    }
}
