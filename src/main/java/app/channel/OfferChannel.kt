/*
 * Offers an element to a channel whose buffer is always reported full. It tries the base offer
 * first; when that fails, it appends a buffered node to the queue unless the node read from the
 * queue is a PendingReceive, in which case it retries the base offer. The result is the shared
 * success token or a Closed value.
 */
package app.channel

internal class OfferChannel<E> : AbstractChannel<E>() {

    /**
     * Both properties return true on every read, whatever the queue holds.
     */
    override val isBufferAlwaysFull: Boolean get() = true
    override val isBufferFull: Boolean get() = true

    /**
     * Loops until it reaches a final result: the success token or a Closed value. Any other base
     * result throws IllegalStateException through error().
     */
    override fun offer(element: E): Any {
        while (true) {
            val result = super.offer(element)
            when {
                result === ChannelSymbols.OFFER_SUCCESS -> return ChannelSymbols.OFFER_SUCCESS
                result === ChannelSymbols.OFFER_FAILED -> { // queue the element unless a receiver is already waiting
                    val queue = this.queue
                    val node = SendChannelBase.BufferedElement(element)
                    var receiveOrNull: PendingReceive? = null
                    while (true) {
                        // Each pass reads queue.m() again. It stops at a PendingReceive or when f
                        // accepts the node.
                        val prev = queue.m()
                        if (prev is PendingReceive) {
                            receiveOrNull = prev
                            break
                        }
                        if (prev.f(node, queue)) {
                            break
                        }
                    }
                    when {
                        receiveOrNull == null -> return ChannelSymbols.OFFER_SUCCESS // element was queued
                        receiveOrNull is Closed -> return receiveOrNull // return closed token
                    }
                    continue // a receiver is waiting, offer again
                }
                result is Closed -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
