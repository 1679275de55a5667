/*
 * Keeps the generic type List<String> available at runtime, letting Gson deserialize a JSON array
 * into strings despite type erasure.
 */
package app.download2

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
