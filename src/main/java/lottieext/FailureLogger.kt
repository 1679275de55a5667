package lottieext

import android.util.Log
import com.airbnb.lottie.LottieListener

/** Logs a Lottie animation that failed to load; [source] tells which screen loaded it. */
class FailureLogger(private val source: Int) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        Log.w("LottieLoad", "animation failed to load, source " + source, result)
    }
}
