package app.convert

import android.animation.ObjectAnimator
import android.view.View
import channel.CallContext
import com.dorviria.rtcbase.EglRenderer
import com.dorviria.rtcbase.VideoFileRenderer
import com.dorviria.rtcbase.VideoFrame
import app.dispatch3.DispatchTask
import decoder.FormatEvaluation
import http.HttpCall
import app.callback.Response
import http.ResponseCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.util.concurrent.CountDownLatch
import plugin.MethodHandler
import session.SessionEventListener

/**
 * One Runnable type carries up to three untyped arguments, and the opcode decides how each is
 * cast. Arguments that do not match the chosen opcode throw ClassCastException when the task runs,
 * not when it is built.
 */
class DispatchTask2(
    val first: Any?,
    val opcode: Int,
    val second: Any?,
    val third: Any?,
) : Runnable {

    override fun run() {
        when (opcode) {
            0 -> (first as RendererEvents.ErrorDispatcher).listener.onFormatChanged(second as androidx.media3.common.a_2, third as FormatEvaluation)
            // The listener is the second argument. The dispatcher only supplies the index and
            // source passed along with the error.
            1 -> (first as SessionEventListener.EventDispatcher).let { (second as SessionEventListener).onSessionError(it.index, it.source, third as Exception) }
            2 -> EglRenderer.e(first as EglRenderer, second as CountDownLatch, third as EglRenderer.FrameListener)
            3 -> VideoFileRenderer.c(first as VideoFileRenderer, second as VideoFrame.I420Buffer, third as VideoFrame)
            4 -> {
                // The same handler is both the dispatch target and an argument to the follow-up
                // task, so both see one CallContext.
                val context = CallContext(first as MethodCall, second as MethodChannel.Result)
                (third as MethodHandler).dispatch(context, DispatchTask(26, third, context))
            }
            // The second argument is unused here.
            5 -> {
                (first as ObjectAnimator).start()
                (third as View).let { it.performHapticFeedback(0, 2); it.playSoundEffect(0) }
            }
            else -> (first as HttpCall.AsyncCall.Delivery).let { if (it.owner.state.isCanceled()) (second as ResponseCallback).onFailure(it.owner, IOException("Canceled")) else (second as ResponseCallback).onResponse(it.owner, third as Response) }
        }
    }
}
