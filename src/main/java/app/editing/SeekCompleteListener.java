/*
 * Restores play state after a seek completes. If the process is marked playing, the player is
 * restarted. Then, under the controller's monitor, i() is called and a is set to 1 when playing,
 * or to 0 with r moved past q when not; the event is logged.
 */
package app.editing;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.m_2;
import com.talvetra.moment.mediautils.t_2;

public final class SeekCompleteListener implements com.talvetra.moment.mediautils.d_2.e_2 {
    public final EditProcess editProcess;

    public SeekCompleteListener(EditProcess process) {
        this.editProcess = process;
    }

    public final void a() {
        EditProcess process = editProcess;
        t_2 player = process.player;
        if (player != null) {
            if (process.playing) {
                player.g();
            }
        }
        EditProcess current = editProcess;
        m_2 controller = current.playerController;
        if (controller != null) {
            // The playing flag is read before locking, so a change made while waiting for the
            // monitor is not seen.
            boolean playing = current.playing;
            synchronized (controller) {
                MDLog.i("EditProcess", "VideoControllerPlayer seekResume !!!" + playing);
                controller.i();
                if (playing) {
                    controller.a = 1;
                } else {
                    controller.a = 0;
                    controller.r = controller.q + 1;
                }
            }
        }
        MDLog.i("EditProcess", "MediaSourceManager onSeekComplete !!!");
    }
}
