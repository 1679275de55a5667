package livechat

import android.view.View

class ItemLongClickListener(
    private val adapter: LiveChatAdapter,
    private val position: Int,
) : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so no click follows it.
     */
    override fun onLongClick(v: View): Boolean {
        adapter.listener?.onMessageLongClick(adapter.messages[position])
        return true
    }
}
