/*
 * Runs one deferred action picked by an integer code, casting the stored receiver and argument to
 * the types that action needs. The actions continue a multi-image save after an IO error, render a
 * share dialog's scroll view to a bitmap and pass it to a share callback, draw a QR bitmap into an
 * ImageView, build the topic pager's fragments, or hand data to an animation callback, Lua engine
 * or event dispatcher. The three fields are set once at construction and only read, so the poster
 * must pair each code with matching receiver and argument types.
 */
package app.convert

import app.topic.TopicHotPagerAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import ni.AnimationEndCallback
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.download.DownloadImageActivity
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import app.anim3.RoundedStrokeTransformation
import app.anim3.QrCodeEncoder
import java.io.IOException
import app.toast.ToastShower
import dimen.DensityUtils

/**
 * Runs one of several deferred callbacks; [mInvocationType] selects which one.
 */
class DispatchTask(
    /** 调用类型 */
    @JvmField val mInvocationType: Int,
    @JvmField val mReceiver: Any?,
    @JvmField val mArg: Any?
) : Runnable {
    /**
     * Each branch casts mReceiver and mArg to the types it needs, so a mismatched pair throws
     * ClassCastException here. Any other type does nothing. (Types 0 to 4, 10, 11, 14 and the
     * cursor paging of every other type were the media player's, the RTC renderer's, the game
     * engine's and the database plugin's own posted tasks, which those libraries keep inside
     * themselves; nothing in the app posts them.)
     */
    override fun run() {
        // There is no else branch, so any code not listed here returns without effect.
        when (mInvocationType) {
            5 -> {
                val exception = mReceiver as IOException
                val saveImageActivity = mArg as DownloadImageActivity
                ToastShower.showSafely(exception.message)
                // The failed image is counted before saveNextImage runs, so the save sequence
                // continues past it instead of stopping at the error.
                saveImageActivity.savedCount++
                saveImageActivity.saveNextImage()
            }
            6 -> {
                val dialog = mReceiver as LongScreenShareDlg
                val v = mArg as View
                // With a null scrollView nothing is drawn and the dialog stays open, even for the
                // close button.
                dialog.scrollView?.let {
                    // The bitmap height is the sum of the children's heights; for example,
                    // children of 400 and 900 px give 1300 px.
                    var scrollViewHeight = 0
                    val childCount = it.childCount
                    for (i in 0 until childCount) {
                        val childView = it.getChildAt(i)
                        scrollViewHeight += childView.height
                    }
                    // Bitmap.createBitmap throws IllegalArgumentException when the height is 0,
                    // which happens if the scroll view has no children or none has been laid out
                    // yet.
                    val bmp = Bitmap.createBitmap(
                        androidx.media.b.R(), scrollViewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val c = Canvas(bmp)
                    it.draw(c)
                    // The bitmap is rendered before the clicked id is checked, so it is built even
                    // when close_iv only dismisses. The share ids send it with their tag, then
                    // dismiss even if shareCallback is null. Any other id leaves the dialog open.
                    when (v.id) {
                        R.id.wx_friend -> {
                            dialog.shareCallback?.invoke("wx_friend", bmp)
                            dialog.dismiss()
                        }
                        R.id.qq_friend -> {
                            dialog.shareCallback?.invoke("qq_friend", bmp)
                            dialog.dismiss()
                        }
                        R.id.wx_line -> {
                            dialog.shareCallback?.invoke("wx_line", bmp)
                            dialog.dismiss()
                        }
                        R.id.save -> {
                            dialog.shareCallback?.invoke("save_local", bmp)
                            dialog.dismiss()
                        }
                        R.id.close_iv -> dialog.dismiss()
                    }
                }
            }
            7 -> {
                val imageView = mReceiver as ImageView
                val longUrl = mArg as String
                // The QR side length is the view's width once it has been laid out; a width of 0
                // falls back to dpToPx(64).
                val corner = if (imageView.getWidth() > 0) imageView.getWidth() else
                    DensityUtils.dpToPx(64)
                val qrCodeBitmap: Bitmap = QrCodeEncoder.createQrBitmap(
                    corner,
                    longUrl
                )
                // The cast to RequestBuilder<*> makes into(imageView) available on the transformed
                // request.
                val require = com.bumptech.glide.Glide.with(imageView)
                (require.load(qrCodeBitmap)
                    .transform(RoundedStrokeTransformation(6, "#1A000000", 1)) as com.bumptech.glide.RequestBuilder<*>)
                    .into(imageView)
            }
            8 -> {
                val hotListFragment = mReceiver as TopicHotListFragment
                @Suppress("UNCHECKED_CAST")
                val categoryList = mArg as List<TopicCategory>
                // Each category gets one TopicFollowListFragment. It shares the hot list's scroll
                // and click listeners and receives that category's code in its arguments.
                for (i in 0 until categoryList.size) {
                    val listFragment =
                        TopicFollowListFragment()
                    listFragment.scrollListener = hotListFragment.scrollListener
                    listFragment.itemClickListener = hotListFragment.itemClickListener
                    val bundle = Bundle()
                    bundle.putInt(
                        "categoryCode",
                        categoryList.get(i).categoryCode
                    )
                    // In the "hot" scene every page reports "hot_topic" as its source; any other
                    // scene passes on the hot list's own from value.
                    val from = if (hotListFragment.scene == "hot") {
                        "hot_topic"
                    } else {
                        hotListFragment.from
                    }
                    bundle.putString("from", from)
                    listFragment.arguments = bundle
                    hotListFragment.fragments.add(listFragment)
                }
                // The adapter is created after the loop, so it sees all the appended fragments.
                hotListFragment.viewBinding.pager.adapter = TopicHotPagerAdapter(
                    hotListFragment,
                    hotListFragment.childFragmentManager
                )
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them when the user swipes.
                hotListFragment.viewBinding.pager.offscreenPageLimit = 3
            }
            9 -> {
                val function = mReceiver as AnimationEndCallback
                val vBitmap = mArg as Bitmap
                function.call(vBitmap)
            }
            12 -> {
                val luaEngine = mReceiver as XELuaEngine
                val luaExp = mArg as String
                // Evaluates the argument string as a script on the given engine instance.
                XELuaEngine.evalScript(luaEngine, luaExp)
            }
            13 -> {
                val eventDispatcher = mReceiver as XEEventDispatcher
                val items = mArg as MutableList<*>
                XEEventDispatcher.h(eventDispatcher, items)
            }
            15 -> {
                val eventDispatcher = mReceiver as XEEventDispatcher
                val result = mArg as LongArray
                // Forwards the long array unchanged to the dispatcher.
                XEEventDispatcher.deliverEvents(eventDispatcher, result)
            }
        }
    }
}
