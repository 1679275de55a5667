package history

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the stored search history: a list of keywords.
 */
class SearchHistoryTypeToken : TypeToken<List<String>>()
