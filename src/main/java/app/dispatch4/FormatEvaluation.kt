package app.dispatch4

import androidx.media3.common.Format

/**
 * Whether a decoder could be kept when the input format changed from [oldFormat] to [newFormat]:
 * [result] 0 means it had to be replaced, and [discardReasons] holds the reasons as bit flags.
 */
class FormatEvaluation(
    @JvmField val decoderName: String,
    @JvmField val oldFormat: Format,
    @JvmField val newFormat: Format,
    @JvmField val result: Int,
    @JvmField val discardReasons: Int
) {
    fun isReused(): Boolean = result != 0
}
