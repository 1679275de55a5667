package drm

import java.util.HashMap

/**
 * Keeps the DRM requests of a session (key or provisioning requests) by id until their response
 * comes; [handleRequest] (posted as DeferredTask kind 4 with a [PendingRequest]) takes the
 * response for the request with that id.
 */
class DrmSessionHolder(private val listener: (Int, Any?, Any?) -> Unit) {
    /** A request waiting for its response; once released its response is no longer wanted. */
    class PendingRequest(@JvmField val requestId: Int, @JvmField val payload: Any?) {
        @Volatile
        var released = false
            private set

        fun release() {
            released = true
        }
    }

    private val requests = HashMap<Int, Any?>()

    @Synchronized
    fun startRequest(requestId: Int, request: Any?) {
        requests[requestId] = request
    }

    /** Hands the response for request [requestId] to the listener; an unknown id is ignored. */
    fun handleRequest(requestId: Int, response: Any?) {
        val request = synchronized(this) {
            if (!requests.containsKey(requestId)) {
                return
            }
            requests.remove(requestId)
        }
        listener(requestId, request, response)
    }
}
