/*
 * Shows the user's avatars as a draggable three-column grid and keeps a shared list of their guids
 * in step with it. loadAvatars fetches the data, createItems maps each entry's status to an item
 * type, and the result fills avatars, the adapter and AvatarDataHolder.avatarList together. An
 * EventBus event rebuilds the grid from that shared list, and needRefresh makes onResume fetch
 * again. On destroy the guids are sent back as a comma-joined string in list order, but only if a
 * fetch has succeeded.
 */
package com.normelix.gartalor.ui.profile.avatar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.galravan.photonim.imbase.utils.StringUtils
import app.toast.ToastUtil as ToastUtils
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity
import dimen.DensityUtils
import app.ui2.DisplayUtils as StatusBarUtils
import app.urls.ServerUrls
import app.main.core.ui.profile.avatar.AvatarItemClickListener
import app.main.core.ui.profile.avatar.AvatarItemDecoration
import app.main.core.ui.profile.avatar.AvatarMoveListener
import app.main.core.ui.profile.avatar.AvatarSpanSizeProvider
import app.main.core.ui.profile.avatar.AvatarTouchCallback
import app.imagebrowser.EmptyBooleanLambda as AvatarUploadCallback
import app.main.core.ui.profile.avatar.ResetPhotoClickListener
import app.avatar.AvatarCache as AvatarDataHolder
import app.main.core.ui.profile.avatar.item.AvatarEmptyItem
import app.main.core.ui.profile.avatar.item.AvatarItem
import app.main.core.ui.profile.avatar.item.AvatarNotPassedItem
import app.main.core.ui.profile.avatar.item.AvatarSuccessItem
import app.main.core.ui.profile.avatar.item.AvatarUploadingItem
import app.avatar.task.AvatarDeleteWrapper as AvatarViewModel
import app.main.core.ui.profile.avatar.viewmodel.FetchAvatarsFailure
import app.main.core.ui.profile.avatar.viewmodel.FetchAvatarsSuccess
import app.main.core.ui.profile.avatar.viewmodel.FetchAvatarsTask
import app.avatar.task.FalseResultCallback as UploadPhotosFailure
import app.avatar.task.TrueResultCallback as UploadPhotosSuccess
import app.main.core.ui.profile.avatar.viewmodel.UploadPhotosTask

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.AvatarImageResponse
import com.normelix.gartalor.ui.profile.avatar.data.AvatarItemData
import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent

import com.mm.recorduisdk.base.cement.CementItem
import com.mm.recorduisdk.base.cement.CementAdapter2 as l

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 头像编辑页面
 */
class AvatarEditeActivity : BaseActivity() {
    var recyclerView: RecyclerView? = null
    /**
     * Holds the ItemTouchHelper callback built in onCreate, not a list adapter; it is given
     * avatarAdapter and avatars, so both work on the same items.
     */
    lateinit var adapter: AvatarTouchCallback
    var resetPhotoView : View? = null
    var backView : View? = null
    /**
     * Copied from the latest successful fetch, together with reShootToast.
     */
    var reShoot = false
    /**
     * When true, the next onResume reloads the avatars once and then resets the flag.
     */
    var needRefresh = false
    /**
     * True once a fetch has succeeded; onDestroy only sends the order after that.
     */
    var avatarsLoaded = false

    val avatarAdapter = l()
    /**
     * This same list instance is handed to AvatarTouchCallback, so loadAvatars clears and refills
     * it rather than assigning a new list.
     */
    var avatars = ArrayList<CementItem<*>>()
    var reShootToast = ""

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * JSON goto action whose inner url points at a Lua page under ServerUrls.baseUrl; the quotes
     * are escaped because the whole action is one string.
     */
    val avatarConfirmUrl = "{\"goto\":{\"pageName\":\"goto_lua_page\",\"param\":{\"url\":\"${ServerUrls.baseUrl}/fep/vendor/yo_app/lua/login/v-/1.x/sources/AvatarConfirmPage.lua?bid=1003649\"}}}"

    val viewModel by lazy {
        ViewModelProvider(this).get(AvatarViewModel::class.java)
    }

    override fun initStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Fullscreen, stable layout with a transparent bar lets content draw under the status bar;
        // onCreate compensates by pushing view_navi down.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = resources.getColor(R.color.transparent, null)
        setStatusBarTheme(false)
    }

    fun loadAvatars() {
        // Serves as both the success and the failure handler. It acts only when the flag is true
        // and a response is present, so a failed fetch leaves the grid and the back button as they
        // were.
        val block: (Boolean, AvatarImageResponse?) -> Unit = { data, response ->
            if (data && null != response) {
                createItems(response.avatars).apply {
                    backView?.isEnabled = true
                    avatarsLoaded = true
                    if (StringUtils.isNotEmpty(response.showToast)) {
                        ToastUtils.show(response.showToast, Toast.LENGTH_SHORT)
                    }
                    reShoot = response.reShoot
                    reShootToast = response.reShootToast
                    // The shared holder is refilled in server order from the same items shown, so
                    // onEvent and onDestroy read a list that matches the grid.
                    AvatarDataHolder.avatarList.clear()
                    AvatarDataHolder.avatarList.addAll(this.map { it.avatarModel.avatarItemData })
                    avatars.clear()
                    avatars.addAll(this)
                    avatarAdapter.setItems(this)
                }
            }
        }
        viewModel.launchApiWithCallbacks(false, FetchAvatarsTask(null), FetchAvatarsSuccess(block), FetchAvatarsFailure(block), true)
    }

    // 按头像状态生成对应的列表项
    fun createItems(data: List<AvatarItemData>): List<AvatarItem<*>> {
        return ArrayList<AvatarItem<*>>().apply {
            data.forEach {
                val avatarModel = AvatarModel(it)
                // Statuses 0 to 3 select the empty, uploading, not-passed and success items. Any
                // other status adds nothing, so the grid can have fewer cells than the data has
                // entries.
                when (it.status) {
                    0 -> {
                        add(AvatarEmptyItem(avatarModel))
                    }

                    1 -> {
                        add(AvatarUploadingItem(avatarModel))
                    }

                    2 -> {
                        add(AvatarNotPassedItem(avatarModel))
                    }

                    3 -> {
                        add(AvatarSuccessItem(avatarModel))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_edite)
        findViewById<View>(R.id.view_navi).apply {
            val params = layoutParams as? ViewGroup.MarginLayoutParams
            // The status bar height becomes the top margin; for example, a 24 dp bar moves the
            // navigation view 24 dp down, clear of the transparent status bar.
            params?.topMargin = StatusBarUtils.getStatusBarHeight(this@AvatarEditeActivity)
            params?.let {
                layoutParams = it
            }
        }

        backView = findViewById(R.id.view_back)
        resetPhotoView = findViewById(R.id.view_reset_photo)
        recyclerView = findViewById(R.id.recyclerview_pics)
        EventBus.getDefault().register(this)

        backView?.setOnClickListener {
            finishAfterTransition()
        }
        // Back stays disabled until the first successful fetch.
        backView?.isEnabled = false

        resetPhotoView?.setOnClickListener(ResetPhotoClickListener(this))

        recyclerView?.run {
            // Vertical grid of three spans whose cell sizes come from AvatarSpanSizeProvider.
            layoutManager = SpannedGridLayoutManager(SpannedGridLayoutManager.b.VERTICAL, 3).apply {
                y = true
                z = SpannedGridLayoutManager.c(AvatarSpanSizeProvider)
                V0()
            }
            addItemDecoration(
                AvatarItemDecoration(
                    DensityUtils.dp2px(1.5f), DensityUtils.dp2px(1.5f),
                    DensityUtils.dp2px(1.5f), DensityUtils.dp2px(1.5f)
                )
            )
            this@AvatarEditeActivity.adapter = AvatarTouchCallback(this@AvatarEditeActivity, avatarAdapter, avatars).apply {
                moveListener = AvatarMoveListener()
            }.also {
                ItemTouchHelper(it).attachToRecyclerView(this)
            }
        }
        avatarAdapter.setItemClickListener(AvatarItemClickListener(this))
        recyclerView?.adapter = avatarAdapter
        loadAvatars()
    }

    override fun onDestroy() {
        // Joins the holder's guids in list order with commas; for example, g1, g2 and g3 become
        // g1,g2,g3, so the server receives the current arrangement.
        var photos = StringBuilder()
        AvatarDataHolder.avatarList.forEachIndexed { index, s ->
            photos.append(s.avatarGuid)
            if (index < AvatarDataHolder.avatarList.size - 1) {
                photos.append(",")
            }
        }
        val uploadTask = AvatarViewModel()
        // Sent only after a fetch has filled the holder, and through a fresh instance rather than
        // viewModel.
        if (avatarsLoaded) uploadTask.launchApiWithCallbacks(
            true, UploadPhotosTask(
                linkedMapOf("photos" to photos.toString()), null
            ), UploadPhotosSuccess(AvatarUploadCallback), UploadPhotosFailure(AvatarUploadCallback), false
        )
        // Matches the register call in onCreate, so the bus no longer delivers events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataEvent<String>) {
        // Rebuilds the grid from the shared holder list instead of fetching again; avatars itself
        // is not refilled here.
        if (event.equals("KEY_UPDATE_AVATAR_EDITE")) {
            createItems(AvatarDataHolder.avatarList)?.let { avatarAdapter.setItems(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            loadAvatars()
            needRefresh = false
        }
    }
}
