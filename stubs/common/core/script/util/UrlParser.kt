// Stand-in for the Lua UI engine's page url parser (outside engine): reads the query parameters of
// a page url into params; decode tells whether names and values are URL-decoded.
package common.core.script.util

import java.net.URLDecoder
import java.util.HashMap

class UrlParser(url: String, decode: Boolean) {

    val params = HashMap<String, String>()

    init {
        val query = url.substringAfter('?', "").substringBefore('#')
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            params[if (decode) URLDecoder.decode(name, "UTF-8") else name] =
                if (decode) URLDecoder.decode(value, "UTF-8") else value
        }
    }
}
