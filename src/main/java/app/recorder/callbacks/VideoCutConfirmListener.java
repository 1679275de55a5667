/*
 * On dialog confirmation, opens VideoCutActivity for the fragment's video and waits for its
 * result. isJumpingToCut is set first so that VideoEditDismissListener skips the fragment's usual
 * dismiss handling when the dialog closes.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.activity.VideoCutActivity;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoCutConfirmListener implements DialogInterface.OnClickListener {
    public final VideoEditFragment fragment;

    public VideoCutConfirmListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        VideoEditFragment vef = fragment;
        vef.isJumpingToCut = true;
        // The length passed is 999 ms less than the video duration, so a 10000 ms video sends
        // 9001.
        long len = vef.videoDuration - 999L;
        Intent intent = new Intent(vef.getActivity(), VideoCutActivity.class);
        intent.putExtra("key_video_", vef.video);
        intent.putExtra("VIDEO_LENGTH_TIME", len);
        // The result comes back to the fragment under request code 4679.
        vef.startActivityForResult(intent, 4679);
    }
}
