package listener

import android.util.Log
import com.airbnb.lottie.LottieListener

/**
 * Lottie failure listener: logs why an animation could not be loaded, so a missing like animation
 * leaves a trace instead of Lottie's default exception. The variant tells apart the places that set
 * it (1: the top-of-screen like view, 2: the like flight view).
 */
class FailureLogListener(private val variant: Int) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        Log.e("FailureLogListener", "like animation failed to load (variant $variant)", result)
    }
}
