/*
 * Tints the title bar while the content is scrolled down. Any scrollY above 0 gives the parsed
 * light color, and 0 or a negative value gives color 0, which is fully transparent.
 */
package app.invitation

import android.graphics.Color
import android.view.View
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import app.binding3.ProfileDetailBinding

class ScrollBackgroundListener(private val activity: NewInvitationActivity) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val binding = activity.viewBinding as ProfileDetailBinding
        val color = if (scrollY > 0) Color.parseColor("#FFFDF2") else 0
        binding.titleFl.setBackgroundColor(color)
    }
}
