package history

import com.google.gson.Gson
import prefs.SpUtils

/**
 * The search words used, newest first, kept as a JSON list of strings under historyKey(); the
 * history page reads the same key.
 */
object SearchKeywordStore {

    @JvmStatic
    fun historyKey(): String = "search_history_keywords"

    /**
     * Puts the keyword at the front; an older entry of the same word is dropped, and blank words
     * are not kept.
     */
    @JvmStatic
    fun add(keyword: String?) {
        val word = keyword?.trim() ?: return
        if (word.isEmpty()) return
        val words = load()
        words.remove(word)
        words.add(0, word)
        SpUtils.putString(Gson().toJson(words), historyKey())
    }

    @JvmStatic
    fun clear() {
        SpUtils.putString("", historyKey())
    }

    private fun load(): MutableList<String> {
        val json = SpUtils.getString(historyKey(), "")
        if (json.isEmpty()) return ArrayList()
        return try {
            Gson().fromJson<List<String>>(json, SearchHistoryTypeToken().type)?.toMutableList() ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
