/*
 * Shows profile background covers as grid items. Each bound item is sized from the screen width
 * and shows the cover's image and name. Taps go through ProfileClickListener to the listener given
 * at construction. Callers fill covers directly, and the adapter does not notify itself when the
 * list changes.
 */
package app.profile2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCover

class ProfileCoverAdapter(
    val listener: OnCoverSelectedListener,
) : RecyclerView.Adapter<ProfileCoverAdapter.CoverViewHolder>() {

    /**
     * Receives the cover whose image was tapped.
     */
    interface OnCoverSelectedListener {
        fun onCoverSelected(cover: ProfileCover)
    }

    /**
     * This list is read by position both when binding and when handling clicks. A caller that
     * changes it must call a notify method for the grid to update.
     */
    val covers = ArrayList<ProfileCover>()

    class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bgImage: RoundAspectRatioImageView = view.findViewById(R.id.bg_image)
        val descView: TextView = view.findViewById(R.id.bg_desc)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CoverViewHolder = CoverViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_bg, parent, false)
    )

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        holder.itemView.run {
            val itemSpace = UiUtils.dpToPx(11)
            val horizontalSpace = UiUtils.dpToPx(28) * 2
            // Worked example: if dpToPx scales by 3 on a 1080 px screen, then (1080 - 33 - 168) /
            // 2 = 439 px, using integer division. This leaves room for one 11 dp gap and 28 dp of
            // padding on each side.
            val itemWidth = (context.resources.displayMetrics.widthPixels - 1 * itemSpace - horizontalSpace) / 2
            // Assigning layoutParams again makes the view re-measure at the new fixed size of 159
            // dp high.
            layoutParams = layoutParams.apply {
                width = itemWidth
                height = UiUtils.dpToPx(159)
            }
        }
        val bgImage = holder.bgImage
        val context = bgImage.context
        val url = covers[position].url
        ImageCacheUtils.loadImage(context, url, bgImage)
        val desc = covers[position].name
        holder.descView.text = desc
        // The position is captured at bind time, and on tap the cover at that index in covers is
        // reported.
        bgImage.setOnClickListener(ProfileClickListener(position, 0, this))
    }


    override fun getItemCount(): Int {
        return covers.size
    }
}
