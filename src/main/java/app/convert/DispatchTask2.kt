package app.convert

import android.animation.ObjectAnimator
import android.view.View

/**
 * One Runnable type carries up to three untyped arguments, and the opcode decides how each is
 * cast. Arguments that do not match the chosen opcode throw ClassCastException when the task runs,
 * not when it is built. Any other opcode does nothing. (Opcodes 0 to 4 and every other opcode were
 * the media player's, the RTC renderer's, the Flutter plugin's and the HTTP client's own posted
 * tasks, which those libraries keep inside themselves; nothing in the app posts them.)
 */
class DispatchTask2(
    val first: Any?,
    val opcode: Int,
    val second: Any?,
    val third: Any?,
) : Runnable {

    override fun run() {
        when (opcode) {
            // The second argument is unused here.
            5 -> {
                (first as ObjectAnimator).start()
                (third as View).let { it.performHapticFeedback(0, 2); it.playSoundEffect(0) }
            }
        }
    }
}
