package source

import java.util.ArrayDeque

/** The sample queues of a media period, one per track slot. */
class SampleQueues {
    /** Samples read for one track and not yet consumed. [release] drops them. */
    class SampleQueue {
        private val samples = ArrayDeque<ByteArray>()

        @Synchronized
        fun append(sample: ByteArray) {
            samples.add(sample)
        }

        @Synchronized
        fun poll(): ByteArray? = samples.poll()

        @Synchronized
        fun release() {
            samples.clear()
        }
    }

    class Slot(@JvmField val trackId: Int, @JvmField val sampleQueue: SampleQueue)
}
