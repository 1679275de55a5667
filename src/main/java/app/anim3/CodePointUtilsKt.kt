/*
 * Counts and cuts strings by code point rather than by UTF-16 char, so that a surrogate pair
 * counts as one unit.
 */
package app.anim3

fun codePointLength(str: String): Int {
    var count = 0
    var i = 0
    while (i < str.length) {
        val c = str[i]
        // A surrogate char consumes the char after it as well, so "a😀b" (4 chars) counts as 3.
        if (Character.isHighSurrogate(c) || Character.isLowSurrogate(c)) {
            i++
        }
        count++
        i++
    }
    return count
}

/**
 * begin < 0, or a begin at or past the end, returns str unchanged; end == 0 returns the prefix
 * before code point begin, any other end returns the suffix from it; with "a😀b", begin 1 and end 0
 * give "a".
 */
fun substringByCodePoints(begin: Int, end: Int, str: String): String {
    if (begin < 0) return str
    var codePoint = 0
    var i = 0
    while (i < str.length) {
        if (codePoint == begin) {
            if (end == 0) {
                return str.substring(0, i)
            } else {
                return str.substring(i)
            }
        }
        val c = str[i]
        if (Character.isHighSurrogate(c) || Character.isLowSurrogate(c)) {
            i++
        }
        codePoint++
        i++
    }
    return str
}
