/*
 * Starts a 250 ms transition combining bounds, transform and image-transform changes on the parent
 * of the MagicalView's v0 view, then applies the new layout inside it. It looks up saved
 * ViewParams for the preview fragment's v0 index, plus one when z0 is set, and if found sizes the
 * current page's PhotoView to them with center crop. It then clears v0's translation, sizes x0 to
 * c0 by b0, sets its top margin to a0 and left margin to W, and calls b(true).
 */
package transition;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.magical.ViewParams;
import com.luck.picture.lib.photoview.PhotoView;

import app.startup.PreviewFragmentHolder;

import preview.PreviewPageHolder;

public final class TransitionStarter implements Runnable {
    public final MagicalView view;

    public TransitionStarter(MagicalView magicalView) {
        this.view = magicalView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MagicalView magicalView = this.view;
        // beginDelayedTransition has to run before the layout changes below so the transition
        // animates from the current state to them.
        TransitionManager.beginDelayedTransition((ViewGroup) magicalView.v0.getParent(), new TransitionSet().setDuration(250L).addTransition(new ChangeBounds()).addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform()));
        PictureSelectorPreviewFragment pictureSelectorPreviewFragment = ((PreviewFragmentHolder) magicalView.B0).fragment;
        int i = pictureSelectorPreviewFragment.v0;
        if (pictureSelectorPreviewFragment.z0) {
            // E.g. with v0 at 2 and z0 set, the lookup uses index 3.
            i++;
        }
        // Null when the index is past the saved list, and then the PhotoView keeps its size.
        ViewParams viewParams = ViewParamsHolder.getViewParams(i);
        if (viewParams != null) {
            // A missing holder for the current page also leaves the PhotoView unchanged.
            PreviewPageHolder holder = pictureSelectorPreviewFragment.r0.d(pictureSelectorPreviewFragment.q0.getCurrentItem());
            if (holder != null) {
                PhotoView photoView = holder.photoView;
                photoView.getLayoutParams().width = viewParams.X;
                photoView.getLayoutParams().height = viewParams.Y;
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        View contentView = magicalView.v0;
        contentView.setTranslationX(0.0f);
        contentView.setTranslationY(0.0f);
        magicalView.x0.setWidth(magicalView.c0);
        magicalView.x0.setHeight(magicalView.b0);
        // Both margins are written on the same params object x0 holds, and each change is pushed
        // with setLayoutParams.
        ViewGroup.MarginLayoutParams topParams = magicalView.x0.params;
        topParams.topMargin = magicalView.a0;
        magicalView.x0.view.setLayoutParams(topParams);
        ViewGroup.MarginLayoutParams leftParams = magicalView.x0.params;
        leftParams.leftMargin = magicalView.W;
        magicalView.x0.view.setLayoutParams(leftParams);
        magicalView.b(true);
    }
}
