/*
 * Builds and shows the bottom share sheets for a feed post, a web page and a topic. Each entry
 * point fills a ShareBaseDialog row by row, based on content state, ownership, options carried in
 * ShareWeb and whether WeChat or QQ is installed. It then shows the sheet, records an analytics
 * event and assigns shareCallback, which receives the chosen action code. The feed sheet builds
 * its ShareWeb here and handles every action inline. The web and topic sheets hand the clicks to
 * ShareDialogAction and TopicShareAction.
 */
package app.click

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.env.UserSessionProvider
import app.feed.callback2.FeedDetailViewModel
import app.login.UserSession
import app.net.GsonUtils
import app.router.ServiceLocator
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.share.copyUrl
import app.share.getShareCoverUrl
import app.share.hasPics
import app.share.hasVideos
import app.share.shareToQq
import app.share.shareWechatIcon
import prefs.SpUtils
import app.toast.ToastUtil
import analytics.Analytics
import com.galravan.photonim.imbase.chat.ShareWeb
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.FeedDetailShareHost
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.share.ShareListActivity
import com.normelix.gartalor.view.bean.BasicUserNickData
import feed.share.FeedDetailBase
import java.util.regex.Pattern

object FeedShareHelper {

    /**
     * Adds the long-screenshot item for every theme except 4. In self mode it goes to the third
     * row, because the caller fills the second row with edit, delete, top and limit. Otherwise it
     * goes to the second row, ahead of report and copy link.
     */
    @JvmStatic
    fun addLongScreenImageOption(detail: FeedDetail, dialog: ShareBaseDialog, isScrollLongImage: Boolean, isSelfMode: Boolean) {
        if (detail.theme != 4) {
            if (isSelfMode) {
                dialog.addItemToThirdRow(ShareOption.LONG_SCREEN_IMG, isScrollLongImage)
            } else {
                dialog.addItemToSecondRow(ShareOption.LONG_SCREEN_IMG, isScrollLongImage)
            }
        }
    }


    /**
     * Derives the share title, description, cover, aspect ratio and media kind from detail into
     * one ShareWeb. It picks items by author and content status, then dispatches clicks.
     * limitCallback receives (new status, sharing allowed, raw option). onDeleteSuccess is
     * forwarded to the delete confirmation listener. shareHost is tried before the activity for
     * the long-image permission check.
     */
    @JvmStatic
    fun showFeedShareDialog(activity: Activity, feedId: String, detail: FeedDetail?, feedDetailUrl: String, limitCallback: Function3<Int, Boolean, Int, Unit>? =null, onDeleteSuccess: (() -> Unit)? = null,shareHost: FeedDetailShareHost? = null) {
        // Normalize title
        var title = detail?.source?.contentData?.title ?: ""
        if (detail != null) {
            // For theme 3 the title is taken from the referenced content, replacing the post's own
            // title even when that one is non-empty.
            if (detail.theme == 3) {
                title = detail.source?.reference?.title ?: ""
            }
        }
        // Cut to 18 chars with line breaks replaced, keeping a trailing [..] tag whole
        if (title.length >= 18) {
            try {
                // Line breaks are collapsed to single spaces only inside the kept prefix; a title
                // shorter than 18 chars keeps its raw line breaks.
                val substring = title.substring(0, 18)
                val pattern = Pattern.compile("[\r\n]+")
                val m = pattern.matcher(substring)
                val replaced = m.replaceAll(" ")
                val index1 = replaced.lastIndexOf('[')
                val index2 = replaced.lastIndexOf(']')
                var replacedAgain = replaced
                // An opening bracket with no later closing bracket means a tag was cut. The loop
                // looks for ']' at indexes 18–21 and, if one is found, keeps the title through it.
                // Example: '[' at 15 and ']' at 19 give a 20-char title. With no ']' in that
                // window, the 18-char cut stays.
                if (index1 > index2) {
                    for (i in 18..minOf(title.length - 1, 21)) {
                        if (title[i] == ']') {
                            replacedAgain = pattern.matcher(title.substring(0, i + 1)).replaceAll(" ")
                            break
                        }
                    }
                }
                title = replacedAgain
            } catch (e: Exception) {
                // Any exception here empties the title, so the fallbacks below take over.
                title = ""
            }
        }
        var desc = detail?.source?.contentData?.content ?: ""
        var useAppDesc = false
        // The description becomes the title and is not cut to 18 chars. The description slot then
        // gets the fixed app slogan, and useAppDesc records this for the in-app message action.
        if (title.isEmpty() && desc.isNotEmpty()) {
            title = desc
            desc = "来 Hertown App，看见不一样的女性"
            useAppDesc = true
        }
        // With no title and no content, the title becomes "@name" plus a media word. A missing
        // contentData or no media gives the text word; pictures take precedence over videos.
        if (title.isEmpty() && desc.isEmpty()) {
            val userName = detail?.source?.userInfo?.name ?: ""
            title = "@" + userName + "分享了" + when {
                detail?.source?.contentData == null -> "文本"
                detail?.source?.contentData?.picVOList?.isNotEmpty() == true -> "图片"
                detail?.source?.contentData?.videos?.isNotEmpty() == true -> "视频"
                else -> "文本"
            }
        }
        // Cover and image size
        val imgUrl = getShareCoverUrl(detail, false)
        // Width divided by height of the first picture, else of the first video, else 1. For
        // example, 1080×1920 gives 0.5625. The !! chains depend on hasPics/hasVideos having
        // matched for the same detail.
        val aspectRatio: Float = when {
            hasPics(detail) -> {
                val w = detail!!.source!!.contentData!!.picVOList!![0].width.toFloat()
                val h = detail.source!!.contentData!!.picVOList!![0].height
                w / h
            }
            hasVideos(detail) -> {
                val w = detail!!.source!!.contentData!!.videos!![0].width.toFloat()
                val h = detail.source!!.contentData!!.videos!![0].height
                w / h
            }
            else -> 1f
        }
        // Uses the same precedence as the aspect ratio: 1 for pictures, 2 for video, 3 for
        // anything else.
        val picNum = when {
            hasPics(detail) -> 1
            hasVideos(detail) -> 2
            else -> 3
        }
        val extend = "hertown://feedDetail?id=$feedId"
        // A missing shareMode counts as true here, while isScrollLongImage below needs an explicit
        // true. So null yields anonyMode = true but isScrollLongImage = false.
        val anonyMode = detail?.source?.contentData?.shareMode ?: true
        val shareData = ShareWeb(
            feedDetailUrl,
            title,
            desc,
            imgUrl,
            aspectRatio,
            2,
            picNum,
            extend,
            feedId,
            false,
            null,
            anonyMode
        )
        // A 0×0 size gives 0/0 = NaN, which is reset to 1.
        if (shareData.aspectRatio.isNaN()) shareData.aspectRatio = 1f
        detail?.source?.contentData?.ats?.forEach {
            BasicUserNickData().also { nick ->
                nick.userId = it.userId
                nick.nick = it.nick
            }
        }
        shareData.ats = null

        val currentUserId = detail?.source?.userInfo?.userId ?: ""
        // Compares the post author's id with the logged-in user to decide between owner items and
        // the report item.
        val isSelfMode = currentUserId == UserSession.getUserId()
        val isScrollLongImage = detail?.source?.contentData?.shareMode == true
        val dialog = ShareBaseDialog(activity, true, false)
        dialog.mTitle?.text = "分享至"
        dialog.mTips?.text = "作者已设置内容不允许分享"

        var showedForPrivatePublishedVideo = false
        // A status 5 post owned by the user gets only the four management items in the first row,
        // and no external share targets. The flag stops the status 1 branch from adding more.
        if (isSelfMode && detail?.source?.contentData?.status == 5) {
            dialog.addItemToFirstRow(ShareOption.EDIT)
            dialog.addItemToFirstRow(ShareOption.DELETE)
            dialog.addItemToFirstRow(ShareOption.TOPPING, false,true)
            dialog.addItemToFirstRow(ShareOption.LIMIT)
            showedForPrivatePublishedVideo = true
        }

        // Share targets are added only for status 1. For any other status, and for a status 5 post
        // seen by someone else, the sheet is shown with no items.
        if (!showedForPrivatePublishedVideo && detail != null && detail.source?.contentData?.status == 1) {
            dialog.addItemToFirstRow(ShareOption.SINGLE_MSG)
            // The tip is shown exactly when isScrollLongImage is false. The same flag is also
            // passed to each external target, the long-image item and copy link.
            dialog.mTips?.visibility = if (isScrollLongImage) View.GONE else View.VISIBLE
            if (WeChatShareHelper.getInstance().isWeChatInstalled) {
                dialog.addItemToFirstRow(ShareOption.WX_FRIEND, isScrollLongImage)
                dialog.addItemToFirstRow(ShareOption.WX_GROUP, isScrollLongImage)
            }
            if (QqShareHelper.getInstance().isQqInstalled) {
                dialog.addItemToFirstRow(ShareOption.QQ, isScrollLongImage)
            }
            if (isSelfMode) {
                addLongScreenImageOption(detail, dialog, isScrollLongImage, isSelfMode)
                dialog.addItemToSecondRow(ShareOption.EDIT)
                dialog.addItemToSecondRow(ShareOption.DELETE)
                if (detail.source?.setTop == true) {
                    dialog.addItemToSecondRow(ShareOption.CANCEL_TOPPING)
                } else {
                    // Topping is passed true only when topping is unlocked and hasTopFeed is
                    // explicitly false; a null hasTopFeed counts as false.
                    dialog.addItemToSecondRow(ShareOption.TOPPING, detail.source?.setting?.enableTopFeed==true&&detail.source?.setting?.hasTopFeed==false,true)
                }
                dialog.addItemToSecondRow(ShareOption.LIMIT)
                dialog.addItemToThirdRow(ShareOption.COPY_URL, isScrollLongImage)
            } else {
                addLongScreenImageOption(detail, dialog, isScrollLongImage, false)
                dialog.addItemToSecondRow(ShareOption.REPORT)
                dialog.addItemToSecondRow(ShareOption.COPY_URL, isScrollLongImage)
            }
        }
        dialog.show()
        Analytics.trackShareDialogShow(
            "content",
            detail?.source?.id ?: "",
            detail?.theme.toString()
        )
        // The view model is only available when the activity is a ViewModelStoreOwner. Otherwise
        // the share report and both topping calls are skipped through the null checks.
        dialog.shareCallback = { subDialog, actionCode ->
            var feedDetailViewModel: FeedDetailViewModel? = null
            if (activity is ViewModelStoreOwner) {
                feedDetailViewModel = ViewModelProvider(activity).get(FeedDetailViewModel::class.java)
            }
            val shareId = detail?.source?.id ?: ""
            val theme = detail?.theme.toString()
            if (actionCode.toInt() == ShareOption.SINGLE_MSG.actionCode || actionCode.toInt() == ShareOption.WX_FRIEND.actionCode || actionCode.toInt() == ShareOption.WX_GROUP.actionCode || actionCode.toInt() == ShareOption.QQ.actionCode) {
                if (feedDetailViewModel != null) {
                    feedDetailViewModel.shareReport(feedId, UserSession.getUserId())
                }
            }
            when (actionCode.toInt()) {
                // The in-app message uses a cover from getShareCoverUrl(detail, true) and no web
                // page URL. Both changes stay on the shared ShareWeb object.
                ShareOption.SINGLE_MSG.actionCode -> {
                    shareData.icon = getShareCoverUrl(detail, true)
                    shareData.webPagerUrl = ""
                    // The slogan is blanked only for the in-app message JSON and restored
                    // afterwards, so the ShareWeb again holds the slogan for the other targets.
                    if (useAppDesc) {
                        shareData.des = ""
                        val feedShareDataStr = GsonUtils.toJson(shareData) ?: ""
                        val shareIntent = Intent(activity, ShareListActivity::class.java)
                        shareIntent.putExtra("shareData", feedShareDataStr)
                        activity.startActivity(shareIntent)
                        shareData.des = "来 Hertown App，看见不一样的女性"
                    } else {
                        val feedShareDataStr = GsonUtils.toJson(shareData) ?: ""
                        val shareIntent = Intent(activity, ShareListActivity::class.java)
                        shareIntent.putExtra("shareData", feedShareDataStr)
                        activity.startActivity(shareIntent)
                    }
                    Analytics.track("hertown", "content", shareId, theme)
                    subDialog.dismiss()
                }
                ShareOption.WX_FRIEND.actionCode -> {
                    // Friend and group differ only in the scene value passed: 1 or 2.
                    shareWechatIcon(activity, 1, shareData)
                    Analytics.track("wechat_chat", "content", shareId, theme)
                    subDialog.dismiss()
                }
                ShareOption.WX_GROUP.actionCode -> {
                    shareWechatIcon(activity, 2, shareData)
                    Analytics.track("wechat_friend_circle", "content", shareId, theme)
                    subDialog.dismiss()
                }
                ShareOption.DELETE.actionCode -> {
                    val builder = AlertDialog.Builder(activity).apply {
                        setMessage("确认要删除该内容吗？")
                        // Deletion runs only from the confirmation's positive button, which also
                        // receives onDeleteSuccess.
                        setPositiveButton(R.string.delete, DeleteDialogClickListener(activity, feedId, onDeleteSuccess))
                        setNegativeButton(R.string.cancel,object:DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                            }
                        })
                    }
                    val dialogConfirm = builder.create()
                    dialogConfirm.show()
                    // Tint the positive button with the brand purple
                    dialogConfirm.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(com.luck.picture.lib.R.color.color_brand_purple))
                    subDialog.dismiss()
                }
                ShareOption.QQ.actionCode -> {
                    shareToQq(shareData, activity)
                    Analytics.track("QQ", "content", shareId, theme)
                    subDialog.dismiss()
                }
                ShareOption.COPY_URL.actionCode -> {
                    copyUrl(shareData)
                    Analytics.track("copy_link", "content", shareId, theme)
                    subDialog.dismiss()
                }
                ShareOption.REPORT.actionCode -> {
                    ReportActivity.ReportLauncher.start(activity, feedId, detail?.source?.userInfo?.userId ?: "","feed")
                    subDialog.dismiss()
                }
                ShareOption.EDIT.actionCode -> {
                    PublishActivity.PublishLauncher.launchFromTopic(activity, feedId, detail?.theme ?: 1, "edit", null)
                    subDialog.dismiss()
                }
                ShareOption.LIMIT.actionCode -> {
                    // The limit dialog starts from the current status, defaulting to 1, and
                    // shareMode, defaulting to true. For example, option 16 calls back (5, true,
                    // 16), 18 gives (1, false, 18) and 17 gives (1, true, 17).
                    val status = detail?.source?.contentData?.status ?: 1
                    val shareModeInitial = detail?.source?.contentData?.shareMode ?: true
                    val dialogLimit= FeedDetailLimitDialog(activity, status, shareModeInitial)
                    // Option 16 (only me) is status 5, any other is 1; option 18 turns sharing off.
                    dialogLimit.optionListener = object : FeedDetailLimitDialog.OptionSelectListener {
                        override fun onOptionSelected(optionValue: Int) {
                            limitCallback?.invoke(if (optionValue == 16) 5 else 1, optionValue != 18, optionValue)
                        }
                    }
                    dialogLimit.show()
                    Analytics.trackLimitDialogShow("content_detail", feedId, (detail?.theme ?: 0).toString())
                    subDialog.dismiss()
                }
                ShareOption.TOPPING.actionCode -> {
                    // The checks run in order: not unlocked, private post, another post already on
                    // top. Each failure only shows a toast and leaves the sheet open. Reaching the
                    // status check means enableTopFeed was true, so detail is non-null for the !!.
                    if (detail?.source?.setting?.enableTopFeed != true) {
                        ToastUtil.show(0, "需要发布内容满10条后，才能解锁置顶功能哦")
                    } else if (detail!!.source?.contentData?.status == 5) {
                        ToastUtil.show(0, "私密内容无法置顶哦")
                    } else if (detail?.source?.setting?.hasTopFeed == true) {
                        ToastUtil.show(0, "当前已有置顶，需取消当前置顶后再置顶新内容哦")
                    } else {
                        // Value 1 sets the post on top; the dialog is dismissed only on this path.
                        feedDetailViewModel?.postFeedTop(feedId, 1, TopStatusSetCallback(feedId), NoOpActionB)
                        subDialog.dismiss()
                    }
                }

                    ShareOption.CANCEL_TOPPING.actionCode -> {
                        // Value 0 removes the top flag, and the sheet closes without any
                        // precondition check.
                        feedDetailViewModel?.postFeedTop(feedId, 0, CancelTopStatusCallback(feedId), NoOpActionC)
                        subDialog.dismiss()
                    }

                    ShareOption.LONG_SCREEN_IMG.actionCode -> {
                        Analytics.trackLongImageClick(shareId, theme, true)
                        // If neither shareHost nor a FeedDetailBase activity is present, the click
                        // is only tracked and the sheet closes.
                        if (shareHost != null) {
                            FeedDetailShareHost.ShareHelper.ensureStoragePermission(shareHost, activity)
                        } else if (activity is FeedDetailBase<*>) {
                            FeedDetailShareHost.ShareHelper.ensureStoragePermission(activity, activity)
                        }
                        subDialog.dismiss()
                    }
                }
        }
    }

    /**
     * 显示网页分享弹窗
     *
     * 包含微信、QQ、保存图片、复制链接等分享选项
     *
     * @param activity 上下文
     * @param shareData 分享的数据对象
     * @param title 分享标题
     * @param trackId 埋点id
     */
    @JvmStatic
    fun showWebShareDialog(activity: Activity, shareData: ShareWeb?, title: String?, trackId: String) {
        // 1. 创建分享弹窗对象
        val dialog = ShareBaseDialog(
            activity,
            //是否使用网页遮罩
            (shareData?.isUseWebDimming==true),
            //是否开启分享长图
            (shareData?.supportScrollingLongImage==true)
        )
        // The sheet choices come from optional flags on shareData. A null shareData leads to the
        // in-app message path with the share apps and no copy link.
        dialog.mTitle?.text = "分享至"
        var addDefaultItems = true
        // Image mode applies when save-picture is on or an image URL or image data is present.
        // Otherwise only the in-app message item is added first.
        if (shareData?.showSavePic != true && shareData?.sharedImageUrlStr.isNullOrEmpty() && shareData?.sharedImageDataStr.isNullOrEmpty()) {
            dialog.addItemToFirstRow(ShareOption.SINGLE_MSG)
            addDefaultItems = false
        }
        if (addDefaultItems) {
            dialog.addItemToFirstRow(ShareOption.SAVE_IMG)
            if (shareData?.showSendFeedAction == true) {
                dialog.addItemToSecondRow(ShareOption.PUBLISH_IMG)
            }
        }
        if (WeChatShareHelper.getInstance().isWeChatInstalled) {
            dialog.addItemToFirstRow(ShareOption.WX_FRIEND)
            dialog.addItemToFirstRow(ShareOption.WX_GROUP)
        }
        if (QqShareHelper.getInstance().isQqInstalled) {
            dialog.addItemToFirstRow(ShareOption.QQ)
        }
        // Copy link needs showSavePic to be explicitly false, not null. It goes to the second row
        // only when both WeChat and QQ already fill the first row.
        if (shareData?.showSavePic==false) {
            if (WeChatShareHelper.getInstance().isWeChatInstalled && QqShareHelper.getInstance().isQqInstalled) {
                dialog.addItemToSecondRow(ShareOption.COPY_URL)
            } else {
                dialog.addItemToFirstRow(ShareOption.COPY_URL)
            }
        }
        // Touch outside closes the sheet only when disableClosePanel is explicitly false; a null
        // value keeps it open.
        dialog.setCanceledOnTouchOutside(shareData?.disableClosePanel==false)
        dialog.setCancelable(true)
        dialog.show()
        // The track suffix is "_url" when save-picture is off or no image is present, and "_image"
        // otherwise. For example, trackId "a" with an image URL and showSavePic true gives
        // "a_image".
        var track3: String? = null
        if (shareData?.showSavePic==false) {
            track3 = "${trackId}_url"
        } else if (!shareData?.sharedImageUrlStr.isNullOrEmpty() || !shareData?.sharedImageDataStr.isNullOrEmpty()) {
            track3 = "${trackId}_image"
        } else {
            track3 = "${trackId}_url"
        }
        Analytics.trackWebShareShow(trackId, track3)
        SpUtils.putString(trackId, "activity_share_type")
        // The action handler receives the same trackId and suffix used for the show event, plus
        // the caller's title.
        dialog.shareCallback = ShareDialogAction(activity,shareData,trackId,track3,title)
        dialog.setOnDismissListener(ShareSheetDismissListener())
    }

    /**
     * 显示话题分享弹窗
     *
     * 包含微信、QQ、编辑话题、复制链接等分享选项
     *
     * @param activity 上下文
     * @param shareData 分享的数据对象
     * @param isOwner 是否为话题发起者
     * @param topicId 话题id
     */
    @JvmStatic
    fun showTopicShareDialog(activity: Activity, shareData: ShareWeb?, isOwner: Boolean, topicId: String) {
        // 1. 创建分享弹窗对象
        val dialog = ShareBaseDialog(activity, true, false)
        // The in-app message item is always first, followed by whichever share apps are installed.
        dialog.mTitle?.text = "分享至"
        dialog.addItemToFirstRow(ShareOption.SINGLE_MSG)
        if (WeChatShareHelper.getInstance().isWeChatInstalled) {
            dialog.addItemToFirstRow(ShareOption.WX_FRIEND)
            dialog.addItemToFirstRow(ShareOption.WX_GROUP)
        }
        if (QqShareHelper.getInstance().isQqInstalled) {
            dialog.addItemToFirstRow(ShareOption.QQ)
        }
        // With both apps installed, edit and copy link go to the second row. For an owner with
        // WeChat only, the first row is message, WeChat friend, WeChat group and edit topic, and
        // copy link goes to the second row. An owner without WeChat, or any non-owner, gets copy
        // link in the first row.
        if (WeChatShareHelper.getInstance().isWeChatInstalled && QqShareHelper.getInstance().isQqInstalled) {
            if (isOwner) {
                dialog.addItemToSecondRow(ShareOption.EDIT_TOPIC)
            }
            dialog.addItemToSecondRow(ShareOption.COPY_URL)
        } else if (isOwner) {
            dialog.addItemToFirstRow(ShareOption.EDIT_TOPIC)
            if (WeChatShareHelper.getInstance().isWeChatInstalled) {
                dialog.addItemToSecondRow(ShareOption.COPY_URL)
            } else {
                dialog.addItemToFirstRow(ShareOption.COPY_URL)
            }
        } else {
            dialog.addItemToFirstRow(ShareOption.COPY_URL)
        }
        dialog.setCancelable(true)
        dialog.show()
        // The topic sheet is tracked with a fixed label and an empty suffix, unlike the web sheet.
        Analytics.trackWebShareShow("话题", "")
        // Clicks go to TopicShareAction with the topic id, which is kept for the owner's edit
        // action.
        dialog.shareCallback = TopicShareAction(activity,shareData,topicId)
    }
}
