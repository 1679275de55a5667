/*
 * Shows a banner for a post being published, switching its contents between uploading, success and
 * failure layouts as publish-state events arrive. The children are inflated once in init, and the
 * bar starts hidden. updatePublishState is the only method here that makes it visible, and each
 * handled state sets the visibility of every child it uses. Upload progress is pushed from outside
 * through the public progressBar and progressText.
 */
package com.normelix.gartalor.local.feed.header.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.FlagHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.mm.recorduisdk.widget.RoundCornerImageView
import imageloader.ImageRequest
import com.bumptech.glide.request.RequestOptions

/**
 * @desc: 发帖bar
 **/
class MomentPostBarView : ConstraintLayout {

    private val momentImage: RoundCornerImageView
    private val titleText: TextView
    private val subTitleText: TextView
    /**
     * Public so the owner can push upload percentages; state 1 resets the bar to 0 and shows this
     * text.
     */
    val progressText: TextView
    val progressBar: ProgressBar
    private val closeIcon: ImageView
    /**
     * Empty by default; setCurFailDraftId and the public setter both write this same field.
     */
    var failDraftId: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        inflate(getContext(), R.layout.moment_post_bar, this)
        setBackgroundColor(Color.parseColor("#08000000"))
        momentImage = findViewById(R.id.iv_moment_image)
        titleText = findViewById(R.id.title_text)
        subTitleText = findViewById(R.id.sub_title_text)
        progressText = findViewById(R.id.progress_text)
        progressBar = findViewById(R.id.progress)
        closeIcon = findViewById(R.id.close_icon)

        // Starts hidden so nothing shows until a publish event arrives.
        visibility = View.GONE

        // Hides the whole bar; the close icon is only made visible in the failure state.
        closeIcon.setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun setImage(url: String?) {
        // Callers pass firstPicPath only after a non-empty check, so the !! does not throw on
        // those paths.
        val request = ImageRequest.create(url!!)
        request.listener = RequestOptions()
        request.loadInto(momentImage)
    }

    fun updatePublishState(event: OnPublishStateChangedEvent) {
        // Only states 1, 3 and 4 are handled; any other value leaves the bar exactly as it was.
        when (event.state) {
            1 -> {
                FlagHolder.checkFlagAlt()
                visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                closeIcon.visibility = View.GONE
                if (!TextUtils.isEmpty(event.firstPicPath)) {
                    momentImage.visibility = View.VISIBLE
                    setImage(event.firstPicPath)
                } else {
                    momentImage.visibility = View.GONE
                }
                titleText.text = "正在上传..."
                subTitleText.visibility = View.GONE
                // Reset so a new upload never starts from a previous post's percentage.
                progressBar.setProgress(0)
                progressText.visibility = View.VISIBLE

                // The empty listener makes the bar consume taps and replaces the dismiss listener
                // that state 4 may have set, so the bar cannot be tapped away mid-upload.
                this.setOnClickListener { }
            }
            3 -> {
                FlagHolder.checkFlagAlt()
                visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                closeIcon.visibility = View.GONE
                if (!TextUtils.isEmpty(event.firstPicPath)) {
                    // The image is not reloaded here; it keeps whatever state 1 last loaded into
                    // this view.
                    momentImage.visibility = View.VISIBLE
                } else {
                    momentImage.visibility = View.GONE
                }
                titleText.text = "发布成功 \uD83C\uDF89"
                progressText.visibility = View.GONE
                subTitleText.visibility = View.VISIBLE
                // Falls back to the default text when publishResult or its successToast is null or
                // empty.
                subTitleText.text = if (TextUtils.isEmpty(event.publishResult?.successToast)) {
                    "继续看看其她人的闪光灵感吧"
                } else {
                    event.publishResult?.successToast
                }

                // Hides the bar 3000 ms after success.
                this.postDelayed({
                    visibility = View.GONE
                }, 3000)

                this.setOnClickListener { }
            }
            4 -> {
                FlagHolder.checkFlagAlt()
                visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                closeIcon.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(event.firstPicPath)) {
                    momentImage.visibility = View.VISIBLE
                } else {
                    momentImage.visibility = View.GONE
                }
                titleText.text ="发送失败，已保存到草稿箱"
                progressText.visibility = View.GONE
                subTitleText.visibility = View.VISIBLE
                subTitleText.text = "快去草稿箱重新发布吧"

                // Unlike the other states, a tap anywhere on the bar dismisses the failure
                // message, as the close icon also does.
                this.setOnClickListener {
                    visibility = View.GONE
                }
            }
        }
    }

    fun setCurFailDraftId(id: String) {
        this.failDraftId = id
    }

}
