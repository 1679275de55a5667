/*
 * Debug screen for web pages: it builds its view binding by hand, wires each button to its click
 * listener, fills a URL field from stored test preferences and shows a fixed list of titled test
 * pages in a four-column grid. The page list is built in init, before onCreate, and copied into
 * the WebTestAdapter once the RecyclerView has that adapter. The binding must be assigned in
 * onCreate before any listener or list setup, since all of them reach their views through it.
 */
package com.talvetra.mk.bussiness.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.mk.bussiness.R
import common.core.data.store.prefs.TestPrefs
import common.core.mk.web.action.CopyResourceByBidClickListener
import common.core.mk.web.action.CopyResourceByCarClickListener
import common.core.mk.web.action.DeleteClickListener
import common.core.mk.web.action.OpenNormalWebClickListener
import common.core.mk.web.action.OpenWebPanelClickListener
import common.core.mk.web.action.StartClickListener
import common.core.mk.web.action.WebConfigClickListener
import common.core.mk.web.binding.ActivityMkWebviewTestBinding
import common.core.mk.web.list.WebTestAdapter
import common.core.mk.web.list.WebTestItem

class MKWebTestActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Title and address pairs in display order; the activity only fills this list in init and
     * never changes it afterwards.
     */
    private val webTestItems: MutableList<WebTestItem>

    /**
     * Holds the inflated root and the nine views looked up in onCreate.
     */
    private lateinit var binding: ActivityMkWebviewTestBinding

    init {
        webTestItems = mutableListOf()
        // Each entry pairs a display title with a page address.
        webTestItems.add(WebTestItem("抢车位", "https://test-s.webapp.example/fep/app/fep-web/grap-parking-space/index.html?_bid=1000344&_ui=256&_ui_mode=1&_ui_bg=7b6f75&_wk=1&_resize=1&_loading=1&source=module#/home"))
        webTestItems.add(WebTestItem("小组", "https://g.webapp.example/fep/app/m-fep-projects/community/home.html?_bid=1001529"))
        webTestItems.add(WebTestItem("天天庄园", "https://g.webapp.example/fep/app/m-fep-projects/dreaming-shop/index.html?_bid=1001974&_ui=256&_ui_mode=0&_ui_bg=ffffff&_wk=1&_resize=1&_offline=1&source=more"))
        webTestItems.add(WebTestItem("签到红包", "https://g.webapp.example/fep/app/m-fep-projects/sign-in-activity/index.html?_bid=1002512&_ui=256&_ui_mode=0&_ui_bg=ffffff&_wk=1&_resize=1&source=gengduozhen"))
        webTestItems.add(WebTestItem("相册", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/readImages.html?_bid=1001374"))
        webTestItems.add(WebTestItem("录音", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/customRecord.html?_bid=1001374"))
        webTestItems.add(WebTestItem("拍摄器", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/shotVideo.html?_bid=1001374"))
        webTestItems.add(WebTestItem("打点-暂无页面", ""))
        webTestItems.add(WebTestItem("setPulldown", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setPulldown.html?_bid=1001374"))
        webTestItems.add(WebTestItem("setUI", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"))
        webTestItems.add(WebTestItem("setTitle", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"))
        webTestItems.add(WebTestItem("setUIBtn", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"))
        webTestItems.add(WebTestItem("openUrl", "https://test-s.webapp.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/openUrl.html?_bid=1001374"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView attaches it below.
        val view = layoutInflater.inflate(R.layout.activity_mk_webview_test, null, false)
        // Look up every view of the layout; the first one missing is reported by its id
        var inflatedBinding: ActivityMkWebviewTestBinding? = null
        // missingId always holds the id of the lookup in progress, so when the chain stops at a
        // null the exception can name that view.
        var missingId = R.id.copy_resource_by_bid
        val copyResourceByBid = view.findViewById<Button>(missingId)
        if (copyResourceByBid != null) {
            missingId = R.id.copy_resource_by_car
            val copyResourceByCar = view.findViewById<Button>(missingId)
            if (copyResourceByCar != null) {
                missingId = R.id.delete
                val delete = view.findViewById<ImageView>(missingId)
                if (delete != null) {
                    missingId = R.id.demo_list
                    val demoList = view.findViewById<RecyclerView>(missingId)
                    if (demoList != null) {
                        missingId = R.id.open_normal_web
                        val openNormalWeb = view.findViewById<Button>(missingId)
                        if (openNormalWeb != null) {
                            missingId = R.id.open_web_panel
                            val openWebPanel = view.findViewById<Button>(missingId)
                            if (openWebPanel != null) {
                                missingId = R.id.start
                                val start = view.findViewById<Button>(missingId)
                                if (start != null) {
                                    missingId = R.id.url
                                    val url = view.findViewById<EditText>(missingId)
                                    if (url != null) {
                                        missingId = R.id.web_config
                                        val webConfig = view.findViewById<Button>(missingId)
                                        if (webConfig != null) {
                                            // Built only once all nine views are found; the root
                                            // must be a LinearLayout or the cast fails.
                                            inflatedBinding = ActivityMkWebviewTestBinding(
                                                view as LinearLayout, copyResourceByBid, copyResourceByCar, delete,
                                                demoList, openNormalWeb, openWebPanel, start, url, webConfig
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // inflatedBinding is still null here only when some lookup returned null, and the thrown
        // error then ends onCreate.
        if (inflatedBinding == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // binding is lateinit, so it must be set here before any of its members is read.
        binding = inflatedBinding
        setContentView(binding.root)

        // The delete, start and two open listeners get this activity; the remaining three
        // listeners are shared single instances.
        binding.delete.setOnClickListener(DeleteClickListener(this))
        binding.start.setOnClickListener(StartClickListener(this))

        binding.openWebPanel.setOnClickListener(OpenWebPanelClickListener(this))

        binding.openNormalWeb.setOnClickListener(OpenNormalWebClickListener(this))
        binding.webConfig.setOnClickListener(WebConfigClickListener.INSTANCE)

        binding.copyResourceByBid.setOnClickListener(CopyResourceByBidClickListener.INSTANCE)
        binding.copyResourceByCar.setOnClickListener(CopyResourceByCarClickListener.INSTANCE)

        // Restores the stored jump URL, if any; with no stored value the field keeps its layout
        // text.
        val url = TestPrefs.getString("MK_TEST_JUMP_URL", null)
        if (null != url)
            binding.url.setText(url)

        // Four items per row.
        binding.demoList.layoutManager = GridLayoutManager(this, 4)
        val adapter = WebTestAdapter(this)
        binding.demoList.adapter = adapter

        // The adapter's list is filled after the adapter is attached to the RecyclerView.
        adapter.items.addAll(webTestItems)
    }
}
