package com.normelix.gartalor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding3.ProfileMainBinding
import app.deeplink.ModuleRouter
import app.dialog2.PublishClickListener
import app.home.MainViewModel
import app.login.UserSession
import com.galravan.photonim.imbase.session.SessionFragment
import com.normelix.gartalor.local.bean.CommentDraft
import com.normelix.gartalor.local.event.MyTabDrawerOpen
import com.normelix.gartalor.local.feed.HomeFeedFragment
import com.normelix.gartalor.local.main.ProfileFragment
import com.normelix.gartalor.local.topic.TopicFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's main screen: a drawer (the profile menu of activity_main2) over four tabs, home feed (0),
 * topics (1), messages (2) and me (3), with the publish button in the middle of the bottom bar.
 * A start may name the tab and the home sub tab (key_tab_index, key_sub_tab_index) and a link to
 * open once the tabs are up (key_native_goto for hertown:// links, key_goto for goto actions).
 */
class MainActivity : BaseTabActivity() {

    companion object TabLauncher {
        const val KEY_TAB_INDEX = "key_tab_index"
        const val KEY_SUB_TAB_INDEX = "key_sub_tab_index"

        /** Comment drafts kept while the app runs, keyed by the id of the comment replied to. */
        @JvmField
        val pendingExtras = LinkedHashMap<String, CommentDraft>()

        fun startMainActivity(context: Context) {
            startMainActivityWithTab(context, 0)
        }

        /** Brings MainActivity to the front (clearing the screens above it) on the given tab. */
        fun startMainActivityWithTab(context: Context, tab: Int, subTab: Int = 0) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_TAB_INDEX, tab)
            intent.putExtra(KEY_SUB_TAB_INDEX, subTab)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var viewBinding: ProfileMainBinding
    private lateinit var viewModel: MainViewModel

    override fun getTabs(): Array<Tab> = arrayOf(
        Tab(HomeFeedFragment::class.java, R.id.tab_layout_find, true),
        Tab(TopicFragment::class.java, R.id.tab_layout_topic),
        Tab(SessionFragment::class.java, R.id.tab_layout_message),
        Tab(ProfileFragment::class.java, R.id.tab_layout_profile, true)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_main2)
        viewBinding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // The app config and the splash list are fetched on every start; the IM token and the own
        // profile only with a signed-in user.
        viewModel.getConfig()
        viewModel.getSplashConfig()
        if (UserSession.isLoggedIn()) {
            viewModel.coldStart()
        }
        viewBinding.toolbarBinding.container.setOnClickListener(PublishClickListener(false, this))
        selectTab(intent.getIntExtra(KEY_TAB_INDEX, 0), intent.getIntExtra(KEY_SUB_TAB_INDEX, 0))
        openLinks(intent)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The me tab's menu button opens the drawer (the profile menu); a new theme post closes it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpen(event: MyTabDrawerOpen) {
        if (event.isOpen) {
            viewBinding.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(KEY_TAB_INDEX)) {
            selectTab(intent.getIntExtra(KEY_TAB_INDEX, 0), intent.getIntExtra(KEY_SUB_TAB_INDEX, 0))
        }
        openLinks(intent)
    }

    /** Shows tab [tab]; on the home tab also its sub tab [subTab] (0 recommend, 1 follow). */
    fun selectTab(tab: Int, subTab: Int = 0) {
        initTabs(tab)
        val home = tabs.get(0)?.fragment
        if (tab == 0 && home is HomeFeedFragment && home.isCreated) {
            home.viewPager.currentItem = subTab
        }
    }

    fun getViewBinding(): ProfileMainBinding = viewBinding

    fun getViewModel(): MainViewModel = viewModel

    /** Shows the unread count on the message tab; none hides the badge. */
    fun updateUnreadBadge(count: Int) {
        val badge = viewBinding.toolbarBinding.tabTwo.viewRedText
        if (count > 0) {
            badge.text = if (count > 99) "99+" else count.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    private fun openLinks(intent: Intent) {
        val nativeGoto = intent.getStringExtra("key_native_goto")
        if (!TextUtils.isEmpty(nativeGoto)) {
            intent.removeExtra("key_native_goto")
            ModuleRouter.gotoUri(this, nativeGoto)
        }
        val goto = intent.getStringExtra("key_goto")
        if (!TextUtils.isEmpty(goto)) {
            intent.removeExtra("key_goto")
            ModuleRouter.open(this, goto)
        }
    }
}
