/*
 * Binds a feed item's media area (a loading animation, a single cover image, a picture list and a
 * video view) to four inputs: content data, selected index, picture items and a media view. Each
 * setter stores its value, ORs a bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits, works out which views are visible, and
 * updates only the views whose inputs changed. The constructor calls invalidateAll, which sets
 * 0x80, so the first pass binds every view and adds the list divider. Taps on list items return
 * through mCallback to onResult.
 */
package app.binding3

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.click3.IndexedCallbackAdapter
import app.dimen.UiUtils
import app.ui.binding.ImageBinder
import app.binding2.bind

import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetailBanner
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailVideos
import com.normelix.gartalor.local.bean.FeedPicVOListItem
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView

/**
 * The array from mapBindings is read by position: 0 root layout, 1 cover image, 2 video view, 3
 * loading view, 4 recycler view.
 */
class FeedItemMediaBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
  FeedDetailBinding4(bindingComponent, root, bindings[3] as LottieAnimationView?, bindings[1] as ImageView?, bindings[4] as RecyclerView?, bindings[0] as ConstraintLayout?, bindings[2] as HomeFeedVideoView?), IndexedCallbackAdapter.Callback {
  
  @JvmField
  var mDirtyFlags: Long = -1
  @JvmField
  val mCallback: IndexedCallbackAdapter
  
  /**
   * mapBindings collects the 5 tagged views from the inflated root; this array is passed to the
   * primary constructor.
   */
  constructor(root: View, bindingComponent: DataBindingComponent?) : this(
    bindingComponent, root,
    mapBindings(
      bindingComponent, root, 5, null,
      null
    )
  )
  
  init {
    loadingView.setTag(null)
    coverImage.setTag(null)
    recyclerView.setTag(null)
    rootLayout.setTag(null)
    videoView.setTag(null)
    // The root is tagged with this binding under the data-binding id, so the binding can later be
    // found from the view.
    root.setTag(R.id.dataBinding, this)
    // Must be created before invalidateAll, because the scheduled bind passes mCallback to the
    // recycler adapter.
    mCallback = IndexedCallbackAdapter(this)
    invalidateAll()
  }
  
  /**
   * id is the position supplied by IndexedCallbackAdapter, and it is passed on as the image index
   * to open. The media view is read once into a local, and nothing happens while it is null.
   */
  override fun onResult(id: Int, arg: Any?) {
    val view = mediaView
    view?.openImageBrowser(id)
  }
  
  // Dirty bits: 0x2 content data, 0x8 media view, 0x10 selected index, 0x40 picture items, 0x80 initial bind.
  // The higher bits record which branch each derived value took.
  public override fun executeBindings() {
    var dirtyFlags: Long
    // The flags are copied and then cleared atomically. A setter that runs during the rest of this
    // pass sets a fresh bit and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val data = contentData
    val index = selectedIndex
    val pics = picItems
    var videos: List<FeedDetailVideos>? = null
    var videosNull = false
    var videosNotNull = false
    // 0xc2 covers content data, picture items and the initial bind, which are the inputs to the
    // list and video visibility.
    val videosDirty = dirtyFlags and 0xc2L
    if (videosDirty != 0L) {
      videos = data?.videos
      videosNull = videos == null
      if (videosDirty != 0L) {
        dirtyFlags = if (videosNull) {
          dirtyFlags or 0x8000L
        } else {
          dirtyFlags or 0x4000L
        }
      }
      val videoViewDirty = dirtyFlags and 0x82L
      if (videoViewDirty != 0L) {
        videosNotNull = videos != null
        if (videoViewDirty != 0L) {
          dirtyFlags = if (videosNotNull) {
            dirtyFlags or 0x80000L
          } else {
            dirtyFlags or 0x40000L
          }
        }
      }
    }
    var loadingVisibility = 0
    var coverByIndex = false
    var indexIsFive = false
    if (dirtyFlags and 0x92L != 0L) {
      val loadingDirty = dirtyFlags and 0x90L
      if (loadingDirty != 0L) {
        coverByIndex = index == 7
        if (loadingDirty != 0L) {
          dirtyFlags = if (coverByIndex) {
            dirtyFlags or 0x800000L
          } else {
            dirtyFlags or 0x400000L
          }
        }
        // Only selectedIndex 7 shows the loading view. For example, index 5 gives GONE.
        loadingVisibility = if (coverByIndex) View.VISIBLE else View.GONE
      }
      indexIsFive = index == 5
      if (dirtyFlags and 0x92L != 0L) {
        dirtyFlags = if (indexIsFive) {
          dirtyFlags or 0x20000000L
        } else {
          dirtyFlags or 0x10000000L
        }
      }
    }
    val picsDirty = dirtyFlags and 0xc0L
    var picCount = 0
    var singlePic = false
    if (picsDirty != 0L) {
      picCount = pics?.size ?: 0
      singlePic = picCount == 1
      if (picsDirty != 0L) {
        dirtyFlags = if (singlePic) {
          dirtyFlags or 0x800L
        } else {
          dirtyFlags or 0x400L
        }
      }
    }
    // This is reached only when the index is not 5, so whether it is 7 is still needed to decide
    // the cover.
    if (dirtyFlags and 0x10000000L != 0L) {
      coverByIndex = index == 7
      if (dirtyFlags and 0x90L != 0L) {
        dirtyFlags = if (coverByIndex) {
          dirtyFlags or 0x800000L
        } else {
          dirtyFlags or 0x400000L
        }
      }
    }
    var hasVideoItems = false
    var videosEmpty = false
    if (dirtyFlags and 0x84000L != 0L) {
      val videoCount = videos?.size ?: 0
      // Counts as video only when contentData.videos is non-null and has at least one entry.
      hasVideoItems = (dirtyFlags and 0x80000L) != 0L && videoCount > 0
      videosEmpty = (dirtyFlags and 0x4000L) != 0L && videoCount == 0
    }
    var firstPicUrl: String? = null
    if (dirtyFlags and 0x800L != 0L) {
      // The URL of the first item is read only when exactly one picture item exists (bit 0x800).
      val firstPic = if (pics != null) getFromList(pics, 0) else null
      firstPicUrl = firstPic?.url
    }
    // With one picture item the cover loads its URL. With zero or several items it loads null.
    val coverUrl = if (dirtyFlags and 0xc0L != 0L) (if (!singlePic) null else firstPicUrl) else null
    val listDirty = dirtyFlags and 0xc2L
    if (listDirty != 0L) {
      // A null video list counts as empty, so pictures can still be listed when there are no
      // videos.
      if (videosNull) {
        videosEmpty = true
      }
      if (listDirty != 0L) {
        dirtyFlags = if (videosEmpty) {
          dirtyFlags or 0x20000L
        } else {
          dirtyFlags or 0x10000L
        }
      }
    } else {
      videosEmpty = false
    }
    val videoViewDirty = dirtyFlags and 0x82L
    var videoVisibility = 0
    if (videoViewDirty != 0L) {
      if (!videosNotNull) {
        hasVideoItems = false
      }
      if (videoViewDirty != 0L) {
        dirtyFlags = if (hasVideoItems) {
          dirtyFlags or 0x2000L
        } else {
          dirtyFlags or 0x1000L
        }
      }
      videoVisibility = if (!hasVideoItems) View.GONE else View.VISIBLE
    }
    val coverDirty = dirtyFlags and 0x92L
    if (coverDirty != 0L) {
      // Index 5 or 7 forces the cover on, whatever the content pictures are.
      if (indexIsFive) {
        coverByIndex = true
      }
      if (coverDirty != 0L) {
        dirtyFlags = if (coverByIndex) {
          dirtyFlags or 0x200000L
        } else {
          dirtyFlags or 0x100000L
        }
      }
    } else {
      coverByIndex = false
    }
    var showCover = false
    var multipleContentPics = false
    if (dirtyFlags and 0x120000L != 0L) {
      val picVOList = data?.picVOList
      val contentPicCount = picVOList?.size ?: 0
      // Without a forced index, the cover shows only when contentData.picVOList has exactly one
      // entry. For example, index 0 with one entry gives VISIBLE, and index 0 with two entries
      // gives GONE.
      showCover = (dirtyFlags and 0x100000L) != 0L && contentPicCount == 1
      val contentPicsDirty = dirtyFlags and 0x20000L
      if (contentPicsDirty != 0L) {
        multipleContentPics = contentPicCount > 1
        if (contentPicsDirty != 0L) {
          dirtyFlags = if (multipleContentPics) {
            dirtyFlags or 0x2000000L
          } else {
            dirtyFlags or 0x1000000L
          }
        }
      }
    }
    val coverVisibilityDirty = dirtyFlags and 0x92L
    var coverVisibility = 0
    if (coverVisibilityDirty != 0L) {
      if (coverByIndex) {
        showCover = true
      }
      if (coverVisibilityDirty != 0L) {
        dirtyFlags = if (showCover) {
          dirtyFlags or 0x200L
        } else {
          dirtyFlags or 0x100L
        }
      }
      coverVisibility = if (!showCover) View.GONE else View.VISIBLE
    }
    // Example: no videos, picVOList of 1 and 3 picture items give showList true from the
    // picture-item count. With picVOList of 2 it is true without checking picture items.
    var showList = (dirtyFlags and 0x1000000L) != 0L && (pics?.size ?: picCount) > 1
    if (dirtyFlags and 0x20000L != 0L) {
      if (multipleContentPics) {
        showList = true
      }
    } else {
      showList = false
    }
    val listVisibilityDirty = dirtyFlags and 0xc2L
    var listVisibility = 0
    if (listVisibilityDirty != 0L) {
      // Any non-empty video list hides the picture list, so the video view and the list are never
      // both visible.
      if (!videosEmpty) {
        showList = false
      }
      if (listVisibilityDirty != 0L) {
        dirtyFlags = if (showList) {
          dirtyFlags or 0x8000000L
        } else {
          dirtyFlags or 0x4000000L
        }
      }
      listVisibility = if (!showList) View.GONE else View.VISIBLE
    }
    if (dirtyFlags and 0x90L != 0L) {
      loadingView.setVisibility(loadingVisibility)
    }
    if (dirtyFlags and 0x92L != 0L) {
      coverImage.setVisibility(coverVisibility)
    }
    if (dirtyFlags and 0xc0L != 0L) {
      // The cover image and the list adapter are refreshed together whenever the picture items
      // change or on the initial bind.
      ImageBinder.loadImage(coverImage, coverUrl, 20, null, null, null, null)
      // Rows use the media image layout, and mCallback routes their clicks to onResult.
      recyclerView.bind(
        pics, com.normelix.gartalor.R.layout.layout_feed_item_media_img,
        mCallback, null, null
      )
    }
    if (dirtyFlags and 0xc2L != 0L) {
      val recycler: View = recyclerView
      recycler.setVisibility(listVisibility)
      // Each direct visibility change is also reported to VdsAgent.
      VdsAgent.onSetViewVisibility(recycler, listVisibility)
    }
    // Runs only on the initial bind, so the divider is added once rather than on every data
    // change.
    if (dirtyFlags and 0x80L != 0L) {
      val recycler = recyclerView
      val orientation: Int? = 0
      val dividerSize: Int? = 8
      val dividerColor: Int? = 0
      // 8 dp is converted to pixels for the divider's width.
      val dividerSizePx: Int? = if (dividerSize != null) UiUtils.dpToPx(dividerSize) else null
      if (orientation != null || dividerSizePx != null || dividerColor != null) {
        val orientationValue = orientation ?: 1
        val decoration = DividerItemDecoration(recycler.context, orientationValue)
        // mutate() gives this view its own drawable state, so recolouring and resizing do not
        // change other users of the same resource.
        var drawable: Drawable = recycler.context.resources
          .getDrawable(com.normelix.gartalor.R.drawable.recyclerview_divider, null).mutate()
        if (drawable is InsetDrawable) {
          val inner = drawable.drawable
          if (inner is GradientDrawable) {
            inner.setColor(
              dividerColor ?: recycler.context.resources.getColor(com.normelix.gartalor.R.color.transparent)
            )
            // With orientation 0 the divider gets width dividerSizePx and height -1. With
            // orientation 1 it gets width -1 and height dividerSizePx.
            inner.setSize(
              if (orientationValue == 1) -1 else dividerSizePx ?: 0,
              if (orientationValue != 0) dividerSizePx ?: 0 else -1
            )
          }
          drawable = InsetDrawable(inner, 0, 0, 0, 0)
        }
        decoration.setDrawable(drawable)
        recycler.addItemDecoration(decoration)
      }
    }
    if (dirtyFlags and 0x82L != 0L) {
      val view: View = videoView
      view.setVisibility(videoVisibility)
      VdsAgent.onSetViewVisibility(view, videoVisibility)
    }
  }
  
  /**
   * Returns true while any input change has not yet been applied by executeBindings.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
      return false
    }
  }
  
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 128
    }
    requestRebind()
  }
  
  public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
    return false
  }
  
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Unknown ids return false, so the caller can tell the variable is not part of this layout. A
    // null for id 38 fails the cast to Int.
    var variableSet = true
    if (8 == variableId) {
      variable as FeedDetailBanner?
    } else if (13 == variableId) {
      setContentData(variable as FeedDetailContentData?)
    } else if (45 == variableId) {
      videoItems = variable as List<FeedDetailVideos>?
    } else if (18 == variableId) {
      setMediaView(variable as FeedCardMediaView?)
    } else if (38 == variableId) {
      setSelectedIndex(variable as Int)
    } else if (27 == variableId) {
      variable as Boolean?
    } else if (33 == variableId) {
      setPicItems(variable as List<FeedPicVOListItem>?)
    } else {
      variableSet = false
    }
    return variableSet
  }
  
  // The loading view's visibility follows selectedIndex (7); its animation is run by the feed item.
  override fun startLoading() {
  }
  
  /**
   * Only stores the list. executeBindings takes videos from contentData, so this value does not
   * change the views bound here.
   */
  override fun setVideoItems(Videos: List<FeedDetailVideos>?) {
    videoItems = Videos
  }
  
  /**
   * Each setter follows the same order: store the value, mark its dirty bit under the lock, notify
   * observers with the property id, then request a rebind.
   */
  override fun setPicItems(PicVOListItem: List<FeedPicVOListItem>?) {
    picItems = PicVOListItem
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 64L
    }
    notifyPropertyChanged(33)
    requestRebind()
  }
  
  override fun setSelectedIndex(SelectedIndex: Int) {
    selectedIndex = SelectedIndex
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 16L
    }
    notifyPropertyChanged(38)
    requestRebind()
  }
  
  override fun stopLoading() {
  }
  
  override fun setContentData(ContentData: FeedDetailContentData?) {
    contentData = ContentData
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 2L
    }
    notifyPropertyChanged(13)
    requestRebind()
  }
  
  override fun setMediaView(view: FeedCardMediaView?) {
    this.mediaView = view
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 8L
    }
    notifyPropertyChanged(18)
    requestRebind()
  }
}
