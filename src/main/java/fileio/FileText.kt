package fileio

import java.io.File

/** The file's whole text, as UTF-8. */
fun File.readString(): String = readText(Charsets.UTF_8)

/** Replaces the file's content with text, as UTF-8. */
fun File.writeString(text: String) = writeText(text, Charsets.UTF_8)
