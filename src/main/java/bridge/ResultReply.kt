package bridge

import com.idlefish.flutterboost.Messages
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Answers one host-API call on its channel: success puts a null "result" into [wrapped], failure an
 * "error", and either way the map is sent back once through [reply].
 */
class ResultReply(
    private val wrapped: HashMap<String, Any?>,
    private val reply: BasicMessageChannel.Reply<Any>,
) : Messages.Result<Void?> {
    override fun success(result: Void?) {
        wrapped["result"] = null
        reply.reply(wrapped)
    }

    override fun error(error: Throwable) {
        wrapped["error"] = Messages.wrapError(error)
        reply.reply(wrapped)
    }
}
