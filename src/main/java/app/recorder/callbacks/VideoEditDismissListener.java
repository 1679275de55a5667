/*
 * When the video edit dialog closes, runs the fragment's onDialogDismissed unless the dismissal
 * came from the jump to the cut screen. In that case it only clears isJumpingToCut, so the next
 * dismissal is handled normally.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditDismissListener implements DialogInterface.OnDismissListener {
    public final VideoEditFragment fragment;

    public VideoEditDismissListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VideoEditFragment f = fragment;
        if (f.isJumpingToCut) {
            f.isJumpingToCut = false;
        } else {
            f.onDialogDismissed();
        }
    }
}
