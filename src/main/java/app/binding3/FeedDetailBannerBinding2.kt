/*
 * Binds a feed detail banner: the author's avatar and name, a title-plus-content text, and a
 * toggle that expands or collapses content longer than five lines. The toggle is the view held as
 * timeText. setBanner sets bit 2 and invalidateAll sets bit 4; either one re-reads the banner and
 * remeasures the content. Bit 1 comes from the banner's contentExpandState observable and only
 * updates the line limit and the toggle label. executeBindings registers that observable on each
 * pass, so when onIndexedClick flips it, control returns here through onFieldChange and a rebind.
 */
package app.binding3

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.click3.IndexedClickListener
import app.color.EmojiTextUtils2
import app.dimen.UiUtils
import app.ui.binding.ImageBinder
import app.ui2.ViewUtils2
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailBanner
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.local.feed.item.view.FeedOperationItemView2
import com.normelix.gartalor.view.EmojiTextView
import com.mm.recorduisdk.widget.CircleImageView
import app.binding.TextBindingAdapter
import titletext.TitleContentAdapter

/**
 * Slots 5 and 6 are mapped from VIEW_IDS but not given to the base constructor. Slot 7 becomes the
 * media view.
 */
class FeedDetailBannerBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FeedDetailBannerBinding(
    bindingComponent, root,
    bindings[1] as CircleImageView, bindings[3] as EmojiTextView, bindings[7] as FeedCardMediaView,
    bindings[2] as TextView, bindings[0] as FeedOperationItemView2, bindings[4] as TextView
), IndexedClickListener.OnIndexedClickListener {

  @JvmField
  var dirtyFlags = -1L
  @JvmField
  val clickListener: IndexedClickListener

  init {
    this.avatarView.setTag(null)
    this.contentText.setTag(null)
    this.nameText.setTag(null)
    this.operationView.setTag(null)
    this.timeText.setTag(null)
    root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    // Source id 1 is not examined by onIndexedClick.
    this.clickListener = IndexedClickListener(this, 1)
    invalidateAll()
  }

  constructor(root: View, bindingComponent: DataBindingComponent?) :
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS))

  // Toggles the expanded state of the banner content and redraws its text
  override fun onIndexedClick(sourceId: Int, view: View) {
    val banner = this.mBanner
    val operationView = this.operationView
    if (operationView != null) {
      // A null state counts as collapsed, since only an explicit true takes the first branch.
      // ObservableField.set notifies with field id 0, which onFieldChange turns into bit 1, so the
      // rebind updates maxLines and the toggle label.
      if (banner.contentExpandState.get() == true) {
        val contentExpandState: ObservableField<Boolean> = banner.contentExpandState
        contentExpandState.set(false)
        // Both branches then re-apply the banner content to the operation view's own contentText,
        // which executeBindings does not update.
        val binding = operationView.binding
        if (binding != null) {
          val contentView = binding.contentText
          if (contentView != null) {
            EmojiTextUtils2.setEmojiText(contentView, banner.content, null)
          }
        }
      } else {
        val contentExpandState: ObservableField<Boolean> = banner.contentExpandState
        contentExpandState.set(true)
        val binding = operationView.binding
        if (binding != null) {
          val contentView = binding.contentText
          if (contentView != null) {
            EmojiTextUtils2.setEmojiText(contentView, banner.content, null)
          }
        }
      }
    }
  }

  override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val banner = this.mBanner
    var contentVisibility = 0
    var maxLines: Int
    var contentEmpty: Boolean
    var userInfoName: String?
    var toggleVisibility: Int
    var toggleText: String?
    var userInfoAvatarUrl: String?
    var bannerTitle: String?
    var bannerContent: String?
    if ((dirtyFlags and 7L) != 0L) {
      // Bits 2 and 4 mean a new banner or a full invalidation. Only then are the title, content
      // and author read and the content remeasured.
      val contentFlags = dirtyFlags and 6L
      // 5 is the collapsed line limit; it is raised to Int.MAX_VALUE below when the content is
      // expanded.
      maxLines = 5
      if (contentFlags != 0L) {
        val userInfo: UserInfo?
        if (banner != null) {
          bannerTitle = banner.title
          bannerContent = banner.content
          userInfo = banner.userInfo
        } else {
          bannerTitle = null
          bannerContent = null
          userInfo = null
        }
        contentEmpty = TextUtils.isEmpty(bannerContent)
        // Lays the content out at the card width to find out whether it needs more than five lines
        val operationItemView = operationView
        val layoutText = bannerContent ?: ""
        val contentBinding = operationItemView.binding
        // Paint and line spacing come from the operation view's own contentText. Spacing falls
        // back to 1.0 and 0.0 when that binding is null.
        val paint: TextPaint? = contentBinding?.contentText?.paint
        // Example: content laid out to six lines at this width gives lineCount 6 > 5, so the
        // toggle becomes visible (0). Four lines keep it GONE (8). A null content is measured as
        // an empty string.
        val layoutWidth = ViewUtils2.getScreenWidth() - UiUtils.dpToPx(84)
        val alignment = Layout.Alignment.ALIGN_NORMAL
        val multiplierBinding = operationItemView.binding
        val lineSpacingMultiplier = multiplierBinding?.contentText?.lineSpacingMultiplier ?: 1.0f
        val extraBinding = operationItemView.binding
        val lineSpacingExtra = extraBinding?.contentText?.lineSpacingExtra ?: 0.0f
        val overMaxLines = StaticLayout(layoutText, paint, layoutWidth, alignment, lineSpacingMultiplier, lineSpacingExtra, false)
            .lineCount > 5
        // Bit 0x10 marks empty content. The title check further down runs only when this bit is
        // set.
        if (contentFlags != 0L) {
          if (contentEmpty) {
            dirtyFlags = dirtyFlags or 0x10L
          } else {
            dirtyFlags = dirtyFlags or 0x8L
          }
        }
        if ((dirtyFlags and 6L) != 0L) {
          dirtyFlags = dirtyFlags or if (overMaxLines) 256L else 128L
        }
        if (userInfo != null) {
          userInfoAvatarUrl = userInfo.avatarUrl
          userInfoName = userInfo.name
        } else {
          userInfoAvatarUrl = null
          userInfoName = null
        }
        if (overMaxLines) {
          toggleVisibility = 0
        } else {
          toggleVisibility = 8
        }
      } else {
        // With only bit 1 set, these values are never shown, because the views they feed are
        // updated only under bits 2 or 4.
        toggleVisibility = 0
        contentEmpty = false
        userInfoAvatarUrl = null
        userInfoName = null
        bannerTitle = null
        bannerContent = null
      }
      val bannerContentExpandState: ObservableField<Boolean>?
      if (banner != null) {
        bannerContentExpandState = banner.contentExpandState
      } else {
        bannerContentExpandState = null
      }
      // Registering on every pass moves the observation to the current banner's field, since
      // setBanner does not register it. A null banner passes null for slot 0.
      updateRegistration(0, bannerContentExpandState)
      val expand: Boolean?
      if (bannerContentExpandState != null) {
        expand = bannerContentExpandState.get()
      } else {
        expand = null
      }
      // A missing field or a null value is treated as collapsed: expandValue and expanded both
      // become false.
      val expandValue: Boolean
      if (expand != null) {
        expandValue = expand
      } else {
        expandValue = false
      }
      if ((dirtyFlags and 7L) != 0L) {
        dirtyFlags = dirtyFlags or if (expandValue) 64L else 32L
      }
      val expanded = ViewDataBinding.safeUnbox(expand)
      if ((dirtyFlags and 7L) != 0L) {
        dirtyFlags = dirtyFlags or if (expanded) 1024L else 512L
      }
      // expandValue picks which of the two label strings the toggle shows.
      toggleText = if (expandValue) "\u6536\u8d77" else "\u5c55\u5f00"
      if (expanded) {
        maxLines = Int.MAX_VALUE
      }
    } else {
      toggleVisibility = 0
      maxLines = 0
      contentEmpty = false
      bannerTitle = null
      bannerContent = null
      userInfoName = null
      toggleText = null
      userInfoAvatarUrl = null
    }
    var titleEmpty: Boolean
    // Example: an empty title with empty content gives titleEmpty true and hides contentText (8).
    // A title "A" with empty content, or any non-empty content, keeps it visible (0).
    if ((0x10L and dirtyFlags) != 0L) {
      titleEmpty = TextUtils.isEmpty(bannerTitle)
    } else {
      titleEmpty = false
    }
    val textFlags = dirtyFlags and 6L
    if (textFlags != 0L) {
      if (!contentEmpty) {
        titleEmpty = false
      }
      if (textFlags != 0L) {
        dirtyFlags = dirtyFlags or if (titleEmpty) 4096L else 2048L
      }
      if (titleEmpty) {
        contentVisibility = 8
      }
    }
    // Avatar, content visibility, title and content, name, and toggle visibility change only on a
    // new banner or a full invalidation, so an expand toggle leaves them alone.
    if ((dirtyFlags and 6L) != 0L) {
      ImageBinder.loadImage(this.avatarView, userInfoAvatarUrl, null, null, null, null, null)
      val contentView: View = this.contentText
      contentView.visibility = contentVisibility
      VdsAgent.onSetViewVisibility(contentView, contentVisibility)
      TitleContentAdapter.setTitleContent(this.contentText, bannerTitle, bannerContent, null)
      TextBindingAdapter.setText(nameText, userInfoName)
      val toggleView: View = timeText
      toggleView.visibility = toggleVisibility
      VdsAgent.onSetViewVisibility(toggleView, toggleVisibility)
    }
    // Bit 1 also reaches this block, so toggling expansion updates only the line limit and the
    // toggle label.
    if ((7L and dirtyFlags) != 0L) {
      this.contentText.setMaxLines(maxLines)
      TextBindingAdapter.setText(timeText, toggleText)
    }
    // The toggle's click listener is attached only on a full invalidation, which the init block
    // triggers.
    if ((dirtyFlags and 4L) != 0L) {
      timeText.setOnClickListener(clickListener)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
      return false
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L
    }
    requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
    var changed = false
    // Slot 0 is the contentExpandState registered in executeBindings. A whole-object change
    // (fieldId 0), as sent by ObservableField.set, sets bit 1.
    if (localFieldId != 0) {
      return false
    }
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
        changed = true
      }
    }
    return changed
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (13 == variableId) {
      setBanner(variable as FeedDetailBanner?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  override fun setBanner(banner: FeedDetailBanner?) {
    // No updateRegistration happens here, so the new banner's expand state is observed only after
    // the next executeBindings.
    this.mBanner = banner
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x2L
    }
    notifyPropertyChanged(13)
    requestRebind()
  }

  companion object {
    @JvmField
    val VIEW_IDS = SparseIntArray()

    init {
      VIEW_IDS.put(R.id.discussion_hot, 5)
      VIEW_IDS.put(R.id.tap_text, 6)
      VIEW_IDS.put(R.id.img_contain, 7)
    }
  }
}
