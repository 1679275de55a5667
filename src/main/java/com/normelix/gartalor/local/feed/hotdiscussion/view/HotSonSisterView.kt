/*
 * A ConstraintLayout card that, once inflated, looks up its title, description, background and
 * avatar child views, and then shows up to three avatar images from a list of URLs.
 * onFinishInflate must run before setDataInner or loadAvatar, because both touch lateinit fields
 * that are only assigned there. setDataInner first hides every avatar and slot, then shows only
 * the slots it needs, each through loadAvatar. Visibility changes on the slot and frame views are
 * also reported to VdsAgent.onSetViewVisibility.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.ImageCacheUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.view.EmojiTextView
import com.talvetra.momo.android.view.RoundCornerImageView

class HotSonSisterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    lateinit var topicTitle: EmojiTextView
    lateinit var topicDes: EmojiTextView
    lateinit var imageBg: RoundCornerImageView
    lateinit var avatarFrameLayout: RelativeLayout
    lateinit var oneAvatarImageView: ImageView
    lateinit var twoAvatarImageView: ImageView
    lateinit var threeAvatarImageView: ImageView
    lateinit var flOne: View
    lateinit var flTwo: View
    lateinit var flThree: View

    companion object {
        /**
         * Zero serves both as the length used for a null list and as the first loop index.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Each cast throws during inflation if its id is absent or resolves to a view of another type.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        topicTitle = findViewById<View>(R.id.topic_title) as EmojiTextView
        topicDes = findViewById<View>(R.id.topic_des) as EmojiTextView
        imageBg = findViewById<View>(R.id.image_bg) as RoundCornerImageView
        avatarFrameLayout = findViewById<View>(R.id.avatar_fl) as RelativeLayout
        oneAvatarImageView = findViewById<View>(R.id.avatar_one) as ImageView
        twoAvatarImageView = findViewById<View>(R.id.avatar_two) as ImageView
        threeAvatarImageView = findViewById<View>(R.id.avatar_three) as ImageView
        flOne = findViewById<View>(R.id.fl_one)
        flTwo = findViewById<View>(R.id.fl_two)
        flThree = findViewById<View>(R.id.fl_three)
    }


    /**
     * A null URL hides the image, but an empty string is still loaded. The 5 is passed through to
     * ImageCacheUtils unchanged.
     */
    fun loadAvatar(url: String?, imageView: ImageView) {
        if (url == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            ImageCacheUtils.loadRoundedImage(context, url, imageView, 5)
        }
    }

    fun setDataInner(backTypeList: List<String>?) {
        // A null list gives a length of 0, so it takes the same path as an empty list.
        val len = backTypeList?.size ?: DEFAULT_VALUE

        // Resetting every slot first keeps slots from an earlier call from staying visible when
        // the new list is shorter.
        oneAvatarImageView.visibility = View.GONE
        twoAvatarImageView.visibility = View.GONE
        threeAvatarImageView.visibility = View.GONE
        flOne.visibility = View.GONE
        VdsAgent.onSetViewVisibility(flOne, View.GONE)
        flTwo.visibility = View.GONE
        VdsAgent.onSetViewVisibility(flTwo, View.GONE)
        flThree.visibility = View.GONE
        VdsAgent.onSetViewVisibility(flThree, View.GONE)

        if (len > DEFAULT_VALUE) {
            avatarFrameLayout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(avatarFrameLayout, View.VISIBLE)
            // At most three avatars are shown, filled from the last slot backwards.
            for (i in DEFAULT_VALUE until len) {
                // For example, with five URLs, index 0 fills flThree, 1 fills flTwo and 2 fills
                // flOne, and indices 3 and 4 are never read.
                if (i == DEFAULT_VALUE) {
                    flThree.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(flThree, View.VISIBLE)
                    loadAvatar(backTypeList?.get(i), threeAvatarImageView)
                } else if (i == 1) {
                    flTwo.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(flTwo, View.VISIBLE)
                    loadAvatar(backTypeList?.get(i), twoAvatarImageView)
                } else {
                    flOne.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(flOne, View.VISIBLE)
                    loadAvatar(backTypeList?.get(i), oneAvatarImageView)
                }
                // Without this break, every index from 3 onward would fall into the else branch
                // and reload the first slot.
                if (i >= 2) break
            }
        } else {
            // With no URLs the whole avatar frame is hidden, not just the slots.
            avatarFrameLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(avatarFrameLayout, View.GONE)
        }
    }

}
