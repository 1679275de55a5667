/*
 * Stops the splash video on a MediaPlayer error. Returning true marks the error as handled, so the
 * completion listener is not called.
 */
package app.splash

import android.media.MediaPlayer

class SplashErrorListener(val controller: SplashController) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        controller.viewBinding.videoView.stopPlayback()
        return true
    }
}
