/*
 * Handles two actions chosen by kind. Kind 0 lays a hug guide overlay over the current Activity's
 * content view and fills in a hug count from the request's param JSON. Any other value opens the
 * search screen, with the has_animator extra set to false. getKey and executeGoto read the same
 * kind.
 */
package app.gotoaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.SearchActivity

import app.click.SwitchClickListener
import app.net.GsonUtils

import bellanix.GotoAction
import bellanix.GotoRequest

class HugGuideSearchGoto : GotoAction {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getKey(): String = when (kind) {
        0 -> "goto_hug_guide_page"
        else -> "goto_search_page"
    }

    override fun execute() {

    }

    override fun executeGoto(gotoDispatcherParam: GotoRequest): Boolean {
        val context: Context? = gotoDispatcherParam.context
        when (kind) {
            0 -> {
                try {
                    // The overlay needs an Activity window, so other contexts return false. An
                    // Activity without a decor view still returns true, although nothing is shown.
                    if (context is Activity) {
                        val window = context.getWindow()
                        val decorView = window?.decorView as FrameLayout?
                        if (decorView != null) {
                            // android.R.id.content is the FrameLayout that holds the activity's
                            // own layout, so the overlay is added on top of it rather than
                            // replacing it.
                            var layout = decorView.findViewById<View>(android.R.id.content) as FrameLayout
                            val dialog = LayoutInflater.from(decorView.context)
                                .inflate(R.layout.view_lua_baobao_guide, null)
                            // A missing param, or a map without hugCount, leaves the default text
                            // in hug_num.
                            var item =
                                GsonUtils.fromJson(gotoDispatcherParam.params?.get("param"), HashMap::class.java)
                            item?.let {
                                var hugCount: Any? = item.get("hugCount")
                                if (hugCount == null) {

                                } else {
                                    dialog.findViewById<TextView>(R.id.hug_num).text =
                                        hugCount.toString().trim()
                                }

                            }
                            // The overlay is attached before the listener is set; the listener
                            // keeps references to both the container and the overlay view.
                            layout.addView(dialog)
                            dialog.findViewById<Button>(R.id.bt)
                                .setOnClickListener(SwitchClickListener(2, layout, dialog))
                        }
                        return true
                    }
                    return false
                } catch (e: Exception) {
                    return false
                }
            }

            else -> {
                return try {
                    if (context != null) {
                        val flag = SearchActivity.initialCode
                        val intent = Intent(context, SearchActivity::class.java)
                        intent.putExtra("has_animator", false);
                        context.startActivity(intent)
                        return true
                    }
                    false
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

}
