package utils

import java.io.InputStream

/**
 * Stream helpers for reading bundled assets.
 */
object StreamUtils {

    /** Reads the whole stream as UTF-8 text and closes it. */
    fun readText(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
}
