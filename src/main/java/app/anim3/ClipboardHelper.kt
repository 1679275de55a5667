/*
 * Wraps the system clipboard service, looked up once and lazily from the app context, to write
 * plain text and to read the first clip item back as text.
 */
package app.anim3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import base.AppContext
import com.galravan.mdlog.MDLog

object ClipboardHelper {
    /**
     * The safe cast yields null if the service is missing or of another type; both methods then do
     * nothing or return an empty string.
     */
    private val clipboardManager: ClipboardManager? by lazy {
        AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    fun copyToClipboard(text: String) {
        clipboardManager?.let {
            val clip = ClipData.newPlainText("tietie", text)
            it.setPrimaryClip(clip)
        }
    }

    /**
     * Returns the first item coerced to text, or an empty string when there is no manager, the
     * clip is null or has no items, or reading throws.
     */
    fun getClipboardText(): String {
        var clipboardText = ""
        clipboardManager?.let { clipboard ->
            try {
                val clip = clipboard.primaryClip
                if (clip != null && clip.itemCount > 0) {
                    clipboardText = clip.getItemAt(0).coerceToText(AppContext.getContext()).toString()
                } else {
                    MDLog.d("Clipboard", "Clipboard is empty")
                }
            }catch (e: Exception){
                e.printStackTrace()
                return clipboardText
            }
        }
        return clipboardText
    }
}
