/*
 * Forwards a non-null RedPointList to onList and silently drops null, so onList never sees a null
 * list.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.RedPointList

internal class RedPointListForwarder(
    private val onList: (RedPointList) -> Unit,
) : (RedPointList?) -> Unit {

    override fun invoke(data: RedPointList?) {
        if (data != null) {
            onList.invoke(data)
        }
    }
}
