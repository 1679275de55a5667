package app.dimen

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Zero means no throttled click has happened yet.
 */
var lastClickTime = 0L

object UiUtils {
@JvmStatic
fun setThrottledClickListener(view: View, onClick: (View) -> Unit) {
    // 200 ms window.
    view.setOnClickListener(ThrottledClickListener(200, onClick))
}

/**
 * Uses the system display metrics and truncates, e.g. density 1.5: 3 dp -> 4.5 -> 4 px.
 */
@JvmStatic
fun dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

@JvmStatic
fun dismissDialogSafely(fragment: DialogFragment?) {
    // Any exception from dismiss is swallowed.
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
        // Skip if already added, the tag is taken, state is saved or the manager is destroyed;
        // show() cannot run in those states.
        if (isAdded || manger.findFragmentByTag(tag) != null) return
        if (manger.isStateSaved) return
        if (manger.isDestroyed) return

        // This removal is committed with state loss allowed, before show adds the fragment.
        manger.beginTransaction().run {
            remove(fragment)
            commitAllowingStateLoss()
        }

        fragment.show(manger, tag)
        VdsAgent.showDialogFragment(fragment, manger, tag)
    }
}
}

/** The same as UiUtils.dpToPx, for callers that write 12.dpToPx(). */
fun Int.dpToPx(): Int = UiUtils.dpToPx(this)
