package torletra

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class OpenDetailAction(
    private val position: Int,
    private val adapter: TorleTraGroupAdapter,
    private val recyclerView: RecyclerView
) : (Int) -> Unit {
    override fun invoke(innerPosition: Int) {
        // Offset by the items of all preceding groups to get the index in the flat list
        var startingIndex = innerPosition
        // Example: groups of 6 and 4 items, position 2, innerPosition 1 gives 6 + 4 + 1 = 11.
        for (i in 0 until position) {
            startingIndex += adapter.groups[i].lists.size
        }

        val context = recyclerView.context
        val intent = Intent(context, TorleTraFavoriteDetailAct::class.java).apply {
            // startingIndex indexes this flat list, so beans must hold the groups' lists in the
            // same order.
            putParcelableArrayListExtra("data", adapter.beans)

            putExtra("position", startingIndex)
            // Lets the receiver unparcel TorleTraBean from the extras.
            setExtrasClassLoader(TorleTraBean::class.java.classLoader)
        }
        context.startActivity(intent)
    }
}
