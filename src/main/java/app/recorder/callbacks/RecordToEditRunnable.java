/*
 * Moves the screen from recording to editing. It closes any dialog and hides the panels,
 * countdown, flash icon, preview and guide. While the fragment is attached, it also removes the
 * record child fragments and the record container from the content view. Last, it writes the edit
 * destination into the bundle and hands it to the navigator, if one is set.
 */
package app.recorder.callbacks;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class RecordToEditRunnable implements Runnable {
    public final VideoRecordFragment fragment;
    public final Bundle bundle;

    /**
     * 构造函数
     *
     * @param fragment: VideoRecordFragment
     * @param bundle:   跳转参数
     */
    public RecordToEditRunnable(final VideoRecordFragment fragment, final Bundle bundle) {
        super();
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        final VideoRecordFragment fragment = this.fragment;
        fragment.closeDialog();
        if (fragment.topPanel != null) {
            fragment.topPanel.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(fragment.topPanel, View.INVISIBLE);
        }
        if (fragment.bottomPanel != null) {
            fragment.bottomPanel.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(fragment.bottomPanel, View.INVISIBLE);
        }
        if (fragment.countdownView != null) {
            fragment.countdownView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(fragment.countdownView, View.INVISIBLE);
        }
        if (fragment.flashIcon != null) {
            // flashIcon and previewSurface are hidden without the VdsAgent visibility report used
            // for the other views.
            fragment.flashIcon.setVisibility(View.INVISIBLE);
        }
        if (fragment.previewMask != null) {
            fragment.previewMask.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(fragment.previewMask, View.INVISIBLE);
        }
        if (fragment.previewSurface != null) {
            fragment.previewSurface.setVisibility(View.INVISIBLE);
        }
        if (fragment.guideView != null) {
            fragment.guideView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(fragment.guideView, View.INVISIBLE);
        }
        // The child fragment manager needs the fragment to be added; a detached fragment skips
        // this cleanup but still navigates.
        if (fragment.isAdded()) {
            FragmentManager manager = fragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction tx = manager.beginTransaction();

            int length = fragment.fragmentTags.length;
            for (int i = 0; i < length; i++) {
                // Index 0 maps to the tag "DefaultRecord", index 1 to "AdvancedRecord" and any
                // other index to the empty tag; only the length of fragmentTags is used, not its
                // values.
                Fragment f = manager.findFragmentByTag(i != 0 ? i != 1 ? "" : "AdvancedRecord" : "DefaultRecord");
                if (f != null) {
                    tx.remove(f);
                }
            }

            // Commits even after the state has been saved, so the removal still happens and that
            // saved state can be lost.
            tx.commitAllowingStateLoss();

            View parent = fragment.getContentView();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fragment.recordContainer);
            }
        }

        if (fragment.navigator != null) {
            // The caller's bundle is changed in place with the destination key before navigation.
            bundle.putString("gotoWhere", "VideoEditFragment");
            fragment.navigator.navigate(fragment, bundle);
        }
    }
}
