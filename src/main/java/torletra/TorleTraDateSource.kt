package torletra

import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct

/**
 * Dates for the favourites list's date stickers: each row's group title, and none for the loading
 * footer or a row past the end.
 */
class TorleTraDateSource(private val activity: TorleTraFavoritesListAct) : TorleTraDecoration.TorleTraDateProvider {
    override fun getDate(position: Int): String? {
        val group = activity.adapter.groups.getOrNull(position) ?: return null
        return if (group.type == -1001) null else group.title
    }
}
