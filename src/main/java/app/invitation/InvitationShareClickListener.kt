/*
 * Handles the invitation screen's two buttons. Index 0 closes the activity. Any other index
 * records a share, tags extraParams with its source and, once shareDetail has been loaded, renders
 * a gradient background bitmap and a snapshot of cardPicContent. It then hands both bitmaps, the
 * share URL and an InvitationShareCallback to LTImageUtil.shareBitmapsWithCallback.
 */
package app.invitation

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.binding3.ScrollableDetailBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ui.invitation.InvitationActivity
import app.dimen.UiUtils

class InvitationShareClickListener(
    private val activity: InvitationActivity,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                VdsAgent.lambdaOnClick(view)
                activity.finish()
            }

            else -> {
                VdsAgent.lambdaOnClick(view)
                Analytics.trackShare("QQ", "idcard", activity.showProfile)
                // Assigned, not appended, so repeated clicks don't stack source parameters. It
                // must be set before the URL is built below.
                activity.extraParams = "&source=QQ"
                // shareDetail is set by ShareDetailLambda. Until it arrives, only the analytics
                // call and extraParams take effect.
                activity.shareDetail?.let { detail ->
                    val gradientDrawable = activity.resources.getDrawable(R.drawable.bg_gradient_secondary_to_ffefcd_90)
                    // Height is 688dp converted to pixels, and the drawable's bounds are then
                    // stretched to fill the whole bitmap.
                    val gradientBitmap = Bitmap.createBitmap(androidx.media.b.R(), UiUtils.dpToPx(688), Bitmap.Config.ARGB_8888)
                    val gradientCanvas = Canvas(gradientBitmap)
                    gradientDrawable.setBounds(0, 0, gradientCanvas.width, gradientCanvas.height)
                    gradientDrawable.draw(gradientCanvas)

                    val viewBinding = activity.viewBinding as ScrollableDetailBinding
                    // Uses the laid-out size of cardPicContent; a zero width or height makes
                    // createBitmap throw.
                    val contentBitmap = Bitmap.createBitmap(
                        viewBinding.cardPicContent.width,
                        viewBinding.cardPicContent.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val contentCanvas = Canvas(contentBitmap)
                    // Draws the view's current appearance, so the snapshot matches what is on
                    // screen at click time.
                    viewBinding.cardPicContent.draw(contentCanvas)

                    // Example: qrText "Q" with showProfile true gives
                    // "Q&source=QQ&showProfileInfo=true".
                    val shareUrl = "${detail.qrText}${activity.extraParams}&showProfileInfo=${if (activity.showProfile) "true" else "false"}"
                    LTImageUtil.shareBitmapsWithCallback(
                        gradientBitmap,
                        contentBitmap,
                        shareUrl,
                        InvitationShareCallback(activity)
                    )
                }
            }
        }
    }
}
