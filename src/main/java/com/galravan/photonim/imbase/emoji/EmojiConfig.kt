/*
 * Loads the emoji catalogue from the emoji.json asset once, when the object is first used, and
 * turns each entry into a code of the form [/text]. Each code is tied to a static drawable name
 * and an animated drawable id. The list, the two maps and the regex are all built in the same init
 * pass and in asset order, so they stay aligned. The getters hand out those same collections.
 */
package com.galravan.photonim.imbase.emoji

import com.galravan.photonim.imbase.utils.StringUtils
import base.AppContext
import org.json.JSONArray
import utils.StreamUtils

object EmojiConfig {

  private val emojiList = ArrayList<EmojiData>()
  private val emojiMapStore = LinkedHashMap<String, String>()
  private val dynamicEmojiMapStore = LinkedHashMap<String, Int>()
  val emojiRegex: String

  init {
    val context = AppContext.getContext()
    val json = StreamUtils.readText(context.assets.open("emoji.json"))
    val jsonArray = JSONArray(json)
    for (index in 0 until jsonArray.length()) {
      val obj = jsonArray.getJSONObject(index)
      val text = obj.getString("text")
      val staticResourceName = StringUtils.replace(obj.getString("resourceName"), ".png", "")
      val dynamicResourceName =
        StringUtils.replace(obj.optString("dynamicName", ""), ".webp", "")
      getIdByName(staticResourceName)
      val dynamicId = getIdByName(dynamicResourceName)
      // Text smile becomes the key [/smile], which the regex below escapes to \[/smile\].
      val nameChars = "[/$text]"
      emojiList.add(EmojiData(nameChars, staticResourceName, dynamicId))
      emojiMapStore[nameChars] = staticResourceName
      dynamicEmojiMapStore[nameChars] = dynamicId
    }
    // Alternation of all emoji codes, with the square brackets escaped for the regex
    emojiRegex = "(" + StringUtils.join("|", emojiMapStore.keys)
      ?.let { StringUtils.replace(StringUtils.replace(it, "[", "\\["), "]", "\\]") } + ")"
  }


  private fun getIdByName(name: String): Int {
    return AppContext.getContext().resources.getIdentifier(
      name, "drawable",
      AppContext.getContext().packageName
    )
  }

  fun getEmojiChats(): List<EmojiData> = emojiList

  fun getEmojiMap(): Map<String, String> = emojiMapStore

  fun getDynamicEmojiMap(): Map<String, Int> = dynamicEmojiMapStore
}
