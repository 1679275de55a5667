/*
 * Gson TypeToken subclass that captures the generic type List<EmojiBean> for deserialization.
 */
package app.publish

import com.google.gson.reflect.TypeToken
import com.normelix.gartalor.view.bean.EmojiBean

class EmojiListType : TypeToken<List<EmojiBean>>()
