/*
 * Focus listener whose behaviour depends on mode: mode 0 restyles the name field on a verification
 * screen, and any other mode opens the search fragment on a search screen when focus arrives.
 */
package app.verification

import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.ui.search.SearchActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

class VerificationFocusListener(
    private val host: BaseBindingActivity<*>,
    private val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // The host must match the mode, or this cast throws ClassCastException.
                val activity = host as VerificationActivity
                val binding = activity.viewBinding
                // Only losing focus with empty text gives the faded background and text colour;
                // gaining focus, or losing it with text present, falls through to the bordered
                // style with black text.
                if (!hasFocus) {
                    val len = binding.nameInput.text?.length
                    if (len == null || len == 0) {
                        binding.nameInput.background = activity.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                        binding.nameInput.setTextColor(activity.getColor(R.color.color_010001_30))
                        return
                    }
                }
                binding.nameInput.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                binding.nameInput.setTextColor(activity.getColor(com.mm.sdkdemo.R.color.black))
            }
            else -> {
                val activity = host as SearchActivity
                if (hasFocus) activity.showSearchFragment(true)
            }
        }
    }
}
