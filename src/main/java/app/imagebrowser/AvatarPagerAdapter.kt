/*
 * Pager adapter for avatar selections that wraps each page's view from createItemView in a new
 * FrameLayout added to the container. It reports every item as changed, so refreshing the data
 * rebuilds all pages.
 */
package app.imagebrowser

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yo.wrapper_imagebrowser.AvatarSelection
import com.yo.wrapper_imagebrowser.ImageBrowserListener

class AvatarPagerAdapter(
    private val context: Context,
    listener: ImageBrowserListener?,
    dataList: List<AvatarSelection>?
) : ImagePagerAdapter(context, listener, dataList) {

    override fun instantiateItem(container: ViewGroup, i: Int): View {
        val frame = FrameLayout(context)
        frame.addView(createItemView(i))
        container.addView(frame)
        return frame
    }

    // 数据变化时强制重建所有页面
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
