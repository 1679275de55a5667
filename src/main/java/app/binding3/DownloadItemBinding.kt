/*
 * Binds one downloaded media entry (a DownloadImageDetail) to a row: a thumbnail, two icons shown
 * once the item is downloaded, and a third icon shown only while it is not. Setters and
 * observable-field callbacks OR bits into dirtyFlags under the object lock. executeBindings takes
 * and clears that mask once, then updates only the views whose bits are set. Bit 1 means the
 * detail was replaced or wholly changed, bit 2 that its field 25 changed, and bit 4 a full
 * invalidation. The thumbnail reloads only on bits 1 or 4.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.binding.ImageBinder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail

/**
 * Slot 5 of the bindings array comes from VIEW_IDS (tv_duration) and the other slots come from
 * mapBindings. Slot 3 has no base constructor argument, so it is kept here as badgeView.
 */
class DownloadItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DownloadImageDetailBinding(
    bindingComponent, root,
    bindings[4] as AppCompatImageView, bindings[1] as AppCompatImageView, bindings[0] as ConstraintLayout,
    bindings[2] as AppCompatImageView, bindings[5] as TextView
) {

  /**
   * Starts with every bit set, but the init block's invalidateAll replaces it with 4 before any
   * binding runs.
   */
  @JvmField
  var dirtyFlags = -1L
  @JvmField
  val badgeView: View

  init {
    this.avatarIcon.setTag(null)
    this.thumbIcon.setTag(null)
    this.contentLayout.setTag(null)
    this.badgeView = bindings[3] as View
    this.badgeView.setTag(null)
    this.moreIcon.setTag(null)
    // Stores this object on the root view under the data-binding tag so the binding can be looked
    // up from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    invalidateAll()
  }

  constructor(root: View, bindingComponent: DataBindingComponent?) :
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS))

  override fun executeBindings() {
    var dirtyFlags = 0L
    // Snapshot and clear under the lock, so a flag set by another thread during this pass
    // schedules a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val detail = this.mDetail
    val bindFlags = dirtyFlags and 7L
    var hasDownVisibility = 0
    var imageUrl: String? = null
    val notDownVisibility: Int
    if (bindFlags != 0L) {
      // Example: resourceTypeEnum "VIDEO" or "LIVE_PHOTO" loads cover, "PIC" loads url, and any
      // other value or a null detail gives an empty string.
      if ((dirtyFlags and 5L) != 0L) {
        if (detail != null) {
          if (detail.resourceTypeEnum == "VIDEO" || detail.resourceTypeEnum == "LIVE_PHOTO") {
            imageUrl = detail.cover
          } else if (detail.resourceTypeEnum == "PIC") {
            imageUrl = detail.url
          } else {
            imageUrl = ""
          }
        } else {
          imageUrl = ""
        }
      }
      val hasDown: Boolean
      if (detail != null) {
        hasDown = detail.hasDown
      } else {
        hasDown = false
      }
      if (bindFlags != 0L) {
        val withDownFlag: Long
        val withVisibilityFlag: Long
        if (hasDown) {
          withDownFlag = dirtyFlags or 0x10L
          withVisibilityFlag = 64L
        } else {
          withDownFlag = dirtyFlags or 8L
          withVisibilityFlag = 32L
        }
        dirtyFlags = withDownFlag or withVisibilityFlag
      }
      // Visibility 8 is View.GONE and 0 is VISIBLE. A downloaded item hides moreIcon and shows
      // avatarIcon and badgeView; when hasDown is false it is the reverse.
      notDownVisibility = if (hasDown) 8 else 0
      if (!hasDown) {
        hasDownVisibility = 8
      }
    } else {
      notDownVisibility = 0
    }
    if ((7L and dirtyFlags) != 0L) {
      avatarIcon.visibility = hasDownVisibility
      val view = badgeView
      view.visibility = hasDownVisibility
      // Reports the visibility change to VdsAgent after setting it directly on the view.
      VdsAgent.onSetViewVisibility(view, hasDownVisibility)
      moreIcon.visibility = notDownVisibility
    }
    // On bit 2 alone imageUrl stays null, and this check keeps the thumbnail from being reloaded
    // with it.
    if ((dirtyFlags and 5L) != 0L) {
      ImageBinder.loadImage(thumbIcon, imageUrl, null, null, null, null, null)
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
    // Only slot 0, the detail registered in setDetail, is observed. fieldId 0 means every property
    // changed.
    if (localFieldId != 0) {
      return false
    }
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
    } else {
      // A change to any property other than 25 is ignored and causes no rebind.
      if (fieldId != 25) {
        return false
      }
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
      }
    }
    return true
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (13 == variableId) {
      setDetail(variable as DownloadImageDetail?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  override fun setDetail(detail: DownloadImageDetail?) {
    // Moves the observation to the new detail, so its later changes arrive in onFieldChange with
    // localFieldId 0.
    updateRegistration(0, detail)
    this.mDetail = detail
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(13)
    requestRebind()
  }

  companion object {
    @JvmField
    val VIEW_IDS = SparseIntArray()

    init {
      VIEW_IDS.put(R.id.tv_duration, 5)
    }
  }
}
