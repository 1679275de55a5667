/*
 * Routes audio focus changes by a type fixed at construction: type 0 ignores the change, and any
 * other type hands the focus change code to HeadSetReceiver.
 */
package app.video.detail;

import android.media.AudioManager;

import com.normelix.gartalor.ui.video.VideoDetailActivity;
import com.dorviria.momortc.media.HeadSetReceiver;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Chosen once per instance; 0 selects the inert branch and every other value forwards.
     */
    public final int type;

    public AudioFocusListener(int i) {
        this.type = i;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (this.type) {
            case 0: {
                // Only reads the activity's flag; nothing else is done for this type.
                boolean flag = VideoDetailActivity.isRunning;
                return;
            }
            default: {
                HeadSetReceiver.onAudioFocusChanged(i);
                return;
            }
        }
    }
}
