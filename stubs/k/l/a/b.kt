// Stand-in for the Lua UI engine's url helper (outside engine, shipped under a short renamed name):
// I0 tells a remote (http/https) page url from a local one.
package k.l.a

object b {

    @JvmStatic
    fun I0(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
