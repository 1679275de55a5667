/*
 * Pager adapter for avatar selections that builds each page by wrapping the view from
 * createItemView in a new FrameLayout. The frame is added to the container and returned as that
 * page's key.
 */
package app.imagebrowser

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yo.wrapper_imagebrowser.AvatarSelection
import com.yo.wrapper_imagebrowser.ImageBrowserListener

class EditablePagerAdapter(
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
}
