/*
 * After the splash video is prepared, calls FlagHolder.checkFlag and then posts ActionTask(12,
 * controller) to the image view's UI-thread queue.
 */
package app.splash

import android.media.MediaPlayer
import app.convert.ActionTask
import app.color.FlagHolder

class SplashPreparedListener(val controller: SplashController) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        FlagHolder.checkFlag()
        controller.viewBinding.imageView.post(ActionTask(12, controller))
    }
}
