package screen

import app.dimen.UiUtils
import app.ui2.ViewUtils2

/**
 * Screen measures for the centred hint dialogs.
 */
object ScreenUtils {
    /** Side margin of a centred dialog, on each side. */
    private const val DIALOG_MARGIN_DP = 52

    /**
     * The width of a centred dialog: the screen width less a 52 dp margin on each side (271 dp on a
     * 375 dp wide screen).
     */
    @JvmStatic
    fun getDialogWidth(): Int = ViewUtils2.getScreenWidth() - UiUtils.dpToPx(DIALOG_MARGIN_DP * 2)
}
