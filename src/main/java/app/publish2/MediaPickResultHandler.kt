/*
 * Turns a picker result into media wrappers. A non-empty selection marks media as added and
 * refreshes the submit state. Type 1 then shows pictures with a nine-item cap, and type 2 shows
 * video with a one-item cap.
 */
package app.publish2

import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.luck.picture.lib.entity.LocalMedia

/**
 * 媒体选择器结果回调，根据选择的类别（视频/图片）更新对应的列表和回调
 */
class MediaPickResultHandler(
    val fragment: BasePublishFragment,
    val host: MediaPickerHelper,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(type: Any?, selected: Any?) {
        // A type that is not a Number, or a selection that is not an ArrayList, throws a
        // ClassCastException here.
        val intType = (type as Number).toInt()
        val selectedList = selected as ArrayList<LocalMedia?>
        // An empty selection leaves flags and lists untouched, while any other type value still
        // sets the flags but shows nothing.
        if (selectedList.isNotEmpty()) {
            fragment.inputHelper.mediaAdded = true
            fragment.inputHelper.refreshSubmitState()
            when (intType) {
                1 -> {
                    host.mediaAdapter?.maxCount = 9
                    val wrappers = ArrayList<LocalMediaWrapper>()
                    for (media in selectedList) {
                        media?.let { m ->
                            MediaPickerHelper.toWrapper(m)?.let { wrappers.add(it) }
                        }
                    }
                    host.showPicMedia(wrappers)
                }

                2 -> {
                    host.mediaAdapter?.maxCount = 1
                    val wrappers = ArrayList<LocalMediaWrapper>()
                    for (media in selectedList) {
                        media?.let { m ->
                            MediaPickerHelper.toWrapper(m)?.let { wrappers.add(it) }
                        }
                    }
                    host.showVideoMedia(wrappers)
                }
            }
        }
    }
}
