/*
 * Binds one comment row from a FeedCommentDetail: the commenter's avatar, the comment text with
 * its ats list, and the commenter's name. A click on the row opens the comment's post. Three
 * variables are held. The comment drives the views, while the comment text string and the
 * FeedListLoader are read only at click time. Dirty bits 1, 2 and 4 mark those three setters, and
 * bit 1 also marks an observed comment change. Bit 8 is a full invalidation. executeBindings
 * refreshes the views on bits 1 or 8 and attaches the click listener only on bit 8.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.click3.IndexedClickListener
import app.color.EmojiTextUtils2
import app.color.FeedHelper
import app.feed.callback.FeedListLoader
import app.ui.binding.ImageBinder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import com.mm.recorduisdk.widget.CircleImageView
import app.binding.TextBindingAdapter

/**
 * The base constructor receives slots 1, 3, 5 and 2. Slot 0 becomes contentLayout below, and slots
 * 4 and 5 come from VIEW_IDS.
 */
class FeedCommentItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CommentItemBindingBase(
    bindingComponent, root,
    bindings[1] as CircleImageView,
    bindings[3] as EmojiTextView,
    bindings[5] as View,
    bindings[2] as TextView
), IndexedClickListener.OnIndexedClickListener {

  @JvmField
  var dirtyFlags = -1L
  @JvmField
  val contentLayout: ConstraintLayout
  @JvmField
  val clickListener: IndexedClickListener

  init {
    this.avatar.setTag(null)
    this.content.setTag(null)
    this.contentLayout = bindings[0] as ConstraintLayout
    this.contentLayout.setTag(null)
    this.time.setTag(null)
    root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    // Source id 1 is passed back to onIndexedClick, which does not branch on it.
    this.clickListener = IndexedClickListener(this, 1)
    invalidateAll()
  }

  constructor(root: View, bindingComponent: DataBindingComponent?) :
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS))

  // Opens the post of the clicked comment with that comment on top
  override fun onIndexedClick(sourceId: Int, view: View) {
    val from = this.mCommentText
    val comment = this.mComment
    val listener = this.mUser
    // Both the loader and the comment must be set, so a click before either setter has run does
    // nothing. mCommentText is forwarded as the from argument.
    if (listener != null && comment != null) {
      val postId = comment.postId
      val commentId = comment.commentId
      val context = view.context
      FeedHelper.playClickAnimation(context, view, postId, -1, 1, from, topContentId = commentId)
    }
  }

  override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val comment = this.mComment
    // Mask 9 is bits 1 and 8. A change to only the comment text or the loader skips the view
    // updates, since neither value is shown.
    val bindFlags = 9L and dirtyFlags
    var commentText: String? = null
    val commentAts: List<BasicUserNickData>?
    val commentUserAvatarUrl: String?
    val commentUserName: String?
    if (bindFlags != 0L) {
      val commentContent: String?
      val user: UserInfo?
      if (comment != null) {
        commentContent = comment.content
        commentAts = comment.ats
        user = comment.user
      } else {
        user = null
        commentContent = null
        commentAts = null
      }
      // commentText first holds the user's name and is then overwritten with the content. With a
      // null user, both the name and the avatar URL stay null.
      if (user != null) {
        commentUserAvatarUrl = user.avatarUrl
        commentText = user.name
      } else {
        commentUserAvatarUrl = null
      }
      commentUserName = commentText
      commentText = commentContent
    } else {
      commentUserName = null
      commentAts = null
      commentUserAvatarUrl = null
    }
    if (bindFlags != 0L) {
      ImageBinder.loadImage(avatar, commentUserAvatarUrl, null, null, null, null, null)
      val contentView = this.content
      // Null content clears the text the view already shows.
      if (commentText != null) {
        EmojiTextUtils2.setEmojiText(contentView, commentText, commentAts)
      } else {
        contentView.text = null
      }
      // The user's name is written into the view held as time.
      TextBindingAdapter.setText(time, commentUserName)
    }
    // The listener is attached only on a full invalidation, which the init block triggers once.
    if ((dirtyFlags and 8L) != 0L) {
      contentLayout.setOnClickListener(clickListener)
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
      dirtyFlags = 0x8L
    }
    requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
    var changed = false
    if (localFieldId != 0) {
      return false
    }
    // Only a whole-object change (fieldId 0) on the registered comment marks it dirty. Changes to
    // a specific property return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
        changed = true
      }
    }
    return changed
  }

  /**
   * Returns false for any other id, so the caller learns that this variable does not belong to
   * this layout.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (22 == variableId) {
      setCommentText(variable as String?)
    } else if (9 == variableId) {
      setComment(variable as FeedCommentDetail?)
    } else {
      if (46 != variableId) {
        return false
      }
      setUser(variable as FeedListLoader?)
    }
    return true
  }

  override fun setComment(comment: FeedCommentDetail?) {
    // Switches observation to the new comment before storing it, so its later changes reach
    // onFieldChange as slot 0.
    updateRegistration(0, comment)
    this.mComment = comment
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(9)
    requestRebind()
  }

  /**
   * Sets only bit 2, which executeBindings never checks. The new value is used on the next click
   * without touching the views.
   */
  override fun setCommentText(from: String?) {
    this.mCommentText = from
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x2L
    }
    notifyPropertyChanged(22)
    requestRebind()
  }

  /**
   * As with setCommentText, bit 4 causes no view update; the loader only gates the click.
   */
  override fun setUser(listener: FeedListLoader?) {
    this.mUser = listener
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x4L
    }
    notifyPropertyChanged(46)
    requestRebind()
  }

  companion object {
    @JvmField
    val VIEW_IDS = SparseIntArray()

    init {
      // Slot 4 is mapped but not passed to any constructor argument. Slot 5 becomes the base's
      // third view.
      VIEW_IDS.put(R.id.name_desc, 4)
      VIEW_IDS.put(R.id.ic_name_desc, 5)
    }
  }
}
