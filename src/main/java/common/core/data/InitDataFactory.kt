package common.core.data

import android.os.Bundle
import com.talvetra.mls.InitData

/** Reads a Lua page's InitData from its extras or arguments. */
object InitDataFactory {
    /**
     * The parcelled InitData under "__INIT_DATA" wins; otherwise one is made from the "LUA_URL"
     * string. Null when the bundle is null or holds neither.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle?): InitData? {
        if (bundle == null) return null
        val parcelled = bundle.getParcelable<InitData>("__INIT_DATA")
        if (parcelled != null) return parcelled
        val url = bundle.getString("LUA_URL") ?: return null
        return InitData(url)
    }
}
