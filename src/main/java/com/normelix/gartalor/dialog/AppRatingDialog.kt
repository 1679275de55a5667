/*
 * Shows a centered rating prompt and reports every user choice to analytics. The layout is
 * inflated and its three views are looked up in the constructor. Window setup and click listeners
 * are applied in onCreate, so the controls respond only once the dialog has been created. Showing
 * the dialog logs a display event, and each control logs a click event tagged with its own
 * review_type before dismissing.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.media.b
import analytics.Analytics
import app.color.DebouncedClickListener
import com.normelix.gartalor.R

class AppRatingDialog(
    val activity: Activity
) : AppCompatDialog(activity, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0

        @JvmStatic
        fun trackReviewClick(type: String) {
            Analytics.track(
                "click_popup_goodreview", mapOf(
                    "review_type" to type
                )
            )
        }

    }

    val goRatingButton: Button
    val cancelButton: Button
    val closeImage: AppCompatImageView

    init {
        val inflate = View.inflate(activity, R.layout.app_rating_dialog_layout, null)
        setContentView(inflate)
        goRatingButton = inflate.findViewById(R.id.go_rating)
        cancelButton = inflate.findViewById(R.id.cancel)
        closeImage = inflate.findViewById(R.id.close_image)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is made transparent and centered before the listeners are attached, and its
        // height follows the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.width = b.R()
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        closeImage.setOnClickListener(DebouncedClickListener {
            trackReviewClick("Close")
            dismiss()
        })

        cancelButton.setOnClickListener(DebouncedClickListener {
            trackReviewClick("Cancel")
            dismiss()
        })

        // Go Rate only logs and dismisses here; this class starts no further action for it.
        goRatingButton.setOnClickListener(DebouncedClickListener {
            trackReviewClick("Go Rate")
            dismiss()
        })

    }

    /**
     * The display event is tracked before super.show, once per call, so repeated show calls log
     * repeated events.
     */
    override fun show() {
        Analytics.track("popup_goodreview", null)
        super.show()
    }

}
