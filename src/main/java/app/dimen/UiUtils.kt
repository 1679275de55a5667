/*
 * Collects view helpers for throttled clicks, dp conversion, guarded dialog show and dismiss,
 * Glide image loading and margins. Each alias forwards to a single implementation.
 */
package app.dimen

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Last accepted click time, shared by every ThrottledClickListener. A value of 0 means no click
 * yet, which lets the first click through.
 */
var lastClickTime = 0L

object UiUtils {
@JvmStatic
fun setThrottledClickListener(view: View, onClick: (View) -> Unit) {
    view.setOnClickListener(ThrottledClickListener(200, onClick))
}

@JvmStatic
fun dpToPx(dp: Int): Int {
    // Uses the system display metrics and truncates the result: at density 2.75, 1dp gives 2.75
    // and returns 2.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

@JvmStatic
fun dismissDialogSafely(fragment: DialogFragment?) {
    // runCatching swallows any failure from dismiss. A missing or hidden dialog is left as is.
    fragment?.runCatching {
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }
}

@JvmStatic
fun showDialogSafely(
    fragment: DialogFragment,
    manger: FragmentManager,
    tag: String
) {
    fragment.runCatching {
        // Returns early when the fragment is already added, the tag is taken, or the manager is
        // saved or destroyed. In those cases show would commit a transaction that cannot succeed.
        if (isAdded || manger.findFragmentByTag(tag) != null) return
        if (manger.isStateSaved) return
        if (manger.isDestroyed) return

        manger.beginTransaction().run {
            remove(fragment)
            commitAllowingStateLoss()
        }

        fragment.show(manger, tag)
        VdsAgent.showDialogFragment(fragment, manger, tag)
    }
}
@JvmStatic
fun dp2px(dp: Int): Int = dpToPx(dp)

/** A null url leaves the current image untouched. */
@JvmStatic
fun loadImage(url: String?, view: ImageView?) {
    if (url == null || view == null) return
    Glide.with(view.context).load(url).into(view)
}

/** Loads with all four corners rounded by radius px; a null url leaves the image untouched. */
@JvmStatic
fun loadRoundedImageWithInt(view: ImageView?, url: String?, radius: Int) {
    if (url == null || view == null) return
    // Glide's RoundedCorners needs a positive radius, so 0 or less becomes 1.
    Glide.with(view.context).load(url).transform(RoundedCorners(radius.coerceAtLeast(1))).into(view)
}

@JvmStatic
fun loadRounded(view: ImageView?, url: String?, radius: Int) = loadRoundedImageWithInt(view, url, radius)

@JvmStatic
fun loadRoundedImage(view: ImageView?, url: String?, radius: Float) = loadRoundedImageWithInt(view, url, radius.toInt())

@JvmStatic
fun setMargins2(view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    val lp = view.layoutParams
    // A view without layout params gets match-parent MarginLayoutParams. Params of any other
    // non-margin type are left unchanged.
    if (lp == null) {
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        ).apply { setMargins(left, top, right, bottom) }
    } else if (lp is ViewGroup.MarginLayoutParams) {
        lp.setMargins(left, top, right, bottom)
        // Reassigning the params makes the view apply the new margins.
        view.layoutParams = lp
    }
}

@JvmStatic
fun setMargins(view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) =
    setMargins2(view, left, top, right, bottom)
}

/** The same as UiUtils.dpToPx, for callers that write 12.dpToPx(). */
fun Int.dpToPx(): Int = UiUtils.dpToPx(this)

/** The same as UiUtils.setThrottledClickListener, for callers that write view.setThrottledClickListener(...). */
fun View.setThrottledClickListener(onClick: (View) -> Unit) = UiUtils.setThrottledClickListener(this, onClick)
