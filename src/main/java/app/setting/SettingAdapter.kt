package app.setting

import base.AppContext
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener2
import app.dimen.dpToPx
import app.live.callback.RoomLiveManager
import app.login.UserSession
import app.toast.ToastShower
import app.color.ImageCacheUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.setting.BlackListActivity
import com.normelix.gartalor.local.setting.SettingActivity
import com.normelix.gartalor.ud.LTImageUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.DecimalFormat
import prefs.SpUtils
import storage.StorageUtils

/**
 * Builds the settings list for SettingActivity and shows it with three row kinds: regular rows,
 * "占位" spacer rows, and a final footer holding the version text and a logout button. Nothing shows
 * until loadSettingItems runs, and it rebuilds every row from certification state, stored
 * preferences and the computed cache size. Row clicks are dispatched by adapter position, so the
 * click table in onBindViewHolder depends on the exact item order built in loadSettingItems.
 */
class SettingAdapter(val activity: SettingActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until loadSettingItems is called.
     */
    var items = emptyList<SettingItemBean>()

    //是否已认证
    private var isCert = UserSession.isCertified()

    /**
     * The resulting positions are: 0 account, 1 certification, 2 Wi-Fi switch, 3 blocked list, 4
     * spacer, 5 user agreement, 6 privacy, 7 spacer, 8 feedback, 9 rating, 10 teen mode and 11
     * clear cache. After these come the optional go-live row and then the last row.
     */
    fun loadSettingItems() {
        // Certification is read again on each load, so the row-1 arrow, text and color follow the
        // current state.
        isCert = UserSession.isCertified()
        items = listOf(
            SettingItemBean(
                R.drawable.ic_setting_account,
                "账号管理",
            ),
            SettingItemBean(
                R.drawable.ic_setting_auth,
                "女性认证",
                showArrow = !isCert,
                showRightText = if (isCert) "已认证" else "未认证",
                rightTextColor = if (isCert) ContextCompat.getColor(activity, R.color.black_40) else 0xFFFF6560.toInt(),
            ),
            SettingItemBean(
                iconRes = R.drawable.ic_setting_wifit_icon,
                name = "Wi-Fi下自动播放视频",
                showRightSwitch = true,
                rightSwitchValue = SpUtils.getBoolean("wifiVideoAutoPlayLocal", true),
                dividerShow = true
            ),
            SettingItemBean(
                R.drawable.ic_setting_black_list,
                "免打扰名单",
                dividerShow = false),

            SettingItemBean(0, "占位"),
            SettingItemBean(
                R.drawable.ic_setting_user_protocol,
                "用户协议"
            ),
            SettingItemBean(
                R.drawable.ic_setting_privacy,
                "隐私政策",
                dividerShow = false
            ),
            SettingItemBean(0, "占位"),
            SettingItemBean(R.drawable.ic_setting_opinion, "意见反馈"),
            SettingItemBean(R.drawable.ic_setting_comment, "给个好评"),
            SettingItemBean(R.drawable.ic_setting_teen_mode, "青少年模式"),
            SettingItemBean(
                R.drawable.ic_setting_clean,
                "清理缓存",
                showRightText = GetTotalCacheSizeForMoments(),
                rightTextColor = ContextCompat.getColor(activity, R.color.black_40),
                dividerShow = true
            )
        )


        // The go-live row is added only when RoomLiveManager.isPrepared, and the "logout" item is
        // always last. The list therefore has 13 or 14 items, and the last one is always rendered
        // as the footer.
        items = items.toMutableList().also {
            if (RoomLiveManager.isPrepared) {
                it.add(SettingItemBean(R.drawable.ic_start_live, "开直播"))
            }
            it.add(SettingItemBean(R.drawable.ic_setting_black_list, "logout"))


        }
        // The whole list is refreshed because the row count can change between loads.
        notifyDataSetChanged()
    }

    /**
     * Adds the image cache, the share cache folder and the ijkCache folder, then divides by
     * 1048576 to get megabytes. For example, 3145728 bytes in total gives "3.00M". A non-positive
     * total, or any exception while measuring, gives "0M".
     */
    private fun GetTotalCacheSizeForMoments(): String = try {
        val context = AppContext.getContext()
        val imgTotalSize = ImageCacheUtils.getImageCacheSize(context)
        val imageCachePath = LTImageUtil.prepareShareCachePath()
        val imgTxtSize2 = ImageCacheUtils.getFolderSize(File(imageCachePath))
        val cacheDir = StorageUtils.getCacheDir()
        val folderSize3 =
            ImageCacheUtils.getFolderSize(File(cacheDir, "ijkCache"))//获取视频缓存文件夹大小
        // bytes to MB
        val totalCacheSize = (imgTotalSize + imgTxtSize2 + folderSize3) / 1048576
        val formattedSize = DecimalFormat("#0.00").format(totalCacheSize)
        if (totalCacheSize <= 0.0) "0M" else "${formattedSize}M"
    } catch (e: Exception) {
        e.printStackTrace()
        "0M"
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The footer check runs first, so the last position is always type 2 whatever its item
        // holds; "占位" rows are type 3 and every other row is type 1. For example, with 14 items,
        // position 13 is type 2 and position 4 is type 3.
        return if (position == itemCount - 1) 2 else if (items[position].name == "占位") 3 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only type-1 rows are bound here; spacer rows get no data and no click listener.
        if (holder is SettingViewHolder2) {
            val item = items[position]
            holder.icon.setImageResource(item.iconRes)
            holder.title.text = item.name
            val arrowShow = item.showArrow
            holder.arrow.isVisible = arrowShow

            val rightText = item.showRightText
            holder.rightText.text = rightText
            holder.rightText.setTextColor(item.rightTextColor)
            // The right margin is 16dp when the arrow is hidden and right text exists, otherwise
            // 8dp.
            val rightSpace =
                if (!arrowShow && item.showRightText != null && holder.rightText.layoutParams is ViewGroup.MarginLayoutParams) 16.dpToPx() else 8.dpToPx()
            (holder.rightText.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                0,
                rightSpace,
                0
            )

            val showRightSwitch = item.showRightSwitch
            holder.switchView.isVisible =
                showRightSwitch

            holder.switchView.isChecked = item.rightSwitchValue
            holder.switchView.setOnCheckedChangeListener(WifiAutoPlayListener(holder))
            // Switch rows hide the arrow and right text, overriding the visibility set above.
            if (showRightSwitch) {
                holder.arrow.isVisible = false
                holder.rightText.isVisible = false
            }
            //分隔线
            val dividerShow = item.dividerShow
            holder.dividerView.isVisible = dividerShow


            // The position is read at click time from adapterPosition and matched to the order
            // built in loadSettingItems. Positions 2, 4 and 7 have no case, so tapping them does
            // nothing. Case 12 applies only when the go-live row exists, because otherwise
            // position 12 is the footer, which is bound in the other branch.
            holder.itemView.setOnClickListener {
                when (holder.adapterPosition) {
                    0 -> RouterUtilExtra.goAccountManager()
                    1 -> {
                        // showRightText is a var, so this reads row 1's value at click time;
                        // loadSettingItems itself sets only "未认证" or "已认证".
                        val authText = items[1].showRightText
                        if (authText == "未认证" || authText == "已拒绝" || authText == "申诉失败") {
                            RouterUtilExtra.goAuth()
                        } else if (authText == "认证中") {
                            ToastShower.showSafely("人工审核中，请耐心等待")
                        } else if (authText == "已认证") {
                            ToastShower.showSafely("您已经认证过了")
                        }
                    }

                    3 -> activity.jumpTo(BlackListActivity::class.java) {}

                    5 -> RouterUtilExtra.goWeb(RouterConst.getUrlProtocol())
                    6 -> RouterUtilExtra.goWeb(RouterConst.getUrlSecurity())
                    8 -> RouterUtilExtra.goOpinionFeedback()
                    9 -> activity.goToAppStore()
                    // When the stored teen-mode flag is true, entry needs a check: on API 26 and
                    // above a biometric prompt is shown, and one of its callbacks opens the
                    // password popup while the other opens teen mode directly. Below API 26 only
                    // the password popup is used.
                    10 -> if(SpUtils.getBoolean("teen_mode_open", false)){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BiometricUtils.showBiometricPrompt(
                                this@SettingAdapter.activity,
                                this@SettingAdapter.activity,
                                {
                                    PwdCheckPop(activity) {
                                        // The entered text must equal the stored teen-mode
                                        // password; otherwise a wrong-password toast is shown.
                                        if (it == SpUtils.getString("teen_mode_pwd", "")) {
                                            RouterUtilExtra.goTeenModel(from = "设置")
                                        } else {
                                            ToastShower.showSafely("密码错误")
                                        }
                                    }
                                        .showPopupWindow()
                                },
                                {
                                    RouterUtilExtra.goTeenModel(from = "设置")
                                })
                        }else{
                            PwdCheckPop(activity) {
                                if (it == SpUtils.getString("teen_mode_pwd", "")) {
                                    RouterUtilExtra.goTeenModel(from = "设置")
                                } else {
                                    ToastShower.showSafely("密码错误")
                                }
                            }
                                .showPopupWindow()
                        }
                    }else{
                        // When the flag is false, an intro dialog is configured and shown first,
                        // and its title, text and button handlers are set afterwards.
                        val tips = SettingTips(activity).apply {
                            showForFinishActivity = false
                            init()
                            show()
                        }
                        tips.setValue("提示","为你提供实名认证、实时提醒、消费限制、时间管理等功能，就赶快开启青少年模式吧!")
                        tips.setClickListener(object:GoothCallBack{
                            // The left button only closes the dialog; the right button opens teen
                            // mode and then closes it.
                            override fun leftClick(alertDialog: AlertDialog) {
                                alertDialog.dismiss()
                            }

                            override fun rightClick(alertDialog: AlertDialog) {
                                RouterUtilExtra.goTeenModel(from = "设置")
                                alertDialog.dismiss()
                            }

                        })

                    }

                    11 -> {
                        PopupUtils.showClearCachePop(
                            activity
                        ) {
                            // After the user confirms in the clear-cache popup,
                            // activity.clearCache runs in a coroutine on MainScope's main
                            // dispatcher.
                            val mainScope = MainScope()
                            mainScope.launch {
                                activity.clearCache()
                            }
                        }
                    }
                    // The go-live row (shown while RoomLiveManager.isPrepared) follows the cache row.
                    12 -> ActionClickListener2(ActionClickListener2.ACTION_ID_SETTING, this, holder).onClick(it)
                }
            }
        } else if (holder is SettingViewHolder) {
            // The footer shows a fixed version string, and its logout button opens the activity's
            // logout dialog.
            holder.versionText.text = "V 2.1.7"
            holder.logoutButton.setOnClickListener {
                activity.showLogoutDialog()
            }
        }


    }

    /**
     * Type 1 inflates item_setting; type 3 builds a plain 10dp-high spacer View; any other type,
     * in practice the footer's 2, inflates the logout layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (viewType == 1) {
        LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false)
            .apply {
                // Replacing the layout params fixes each regular row at 72dp high, whatever height
                // the layout file gives its root.
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    72.dpToPx()
                )
            }.let { SettingViewHolder2(it) }
    } else if (viewType == 3) {
        View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                10.dpToPx()
            )
            // The spacer color is read through the application context rather than the parent's
            // context.
            setBackgroundColor(ContextCompat.getColor(AppContext.getContext(), R.color.black_4))
        }.let { BlankViewHolder(it) }
    } else {
        LayoutInflater.from(parent.context).inflate(R.layout.item_logout_setting, parent, false)
            .let { SettingViewHolder(it) }
    }
}
