/*
 * Shows a half-height share sheet whose horizontal list offers seven share channels, each a
 * ShareModel holding an icon URL, a label and a channel-type object. initView sets the labels, the
 * list, its spacing and the click handlers. It reads the RecyclerPanelBinding that
 * createViewBinding builds, and createViewBinding throws a NullPointerException if any required
 * child view comes back null. A list tap is routed by the runtime class of the item's channelType,
 * but only when callback is non-null, and the sheet is dismissed after every tap. Several panels
 * also dismiss it on click, and onStart lets it be cancelled by back press or an outside touch.
 */
package com.normelix.gartalor.share.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.datastore.preferences.protobuf.c1_2
import androidx.media.b
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerPanelBinding
import app.dimen.UiUtils
import app.share.MetadataDecoderAlpha
import app.share.MetadataDecoderBeta
import app.share.MetadataDecoderDelta
import app.share.MetadataDecoderEpsilon
import app.share.MetadataDecoderEta
import app.share.MetadataDecoderGamma
import app.share.MetadataDecoderZeta
import app.share.ShareModel
import app.share.WeChatShareHelper
import app.share3.ShareAdapter
import app.share3.SpacingItemDecoration
import app.toast.ToastShower
import com.normelix.gartalor.R
import com.normelix.gartalor.view.BaseAnimDialogFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject

class ShareDialog : BaseAnimDialogFragment<RecyclerPanelBinding>() {
    /**
     * Only whether it is null matters here: the click handler calls nothing on it, so while it is
     * null a tap does no channel work and only dismisses the sheet.
     */
    var callback: ShareCallback? = null
    val visibleLabel: String = "谁可以看"
    val shareLabel: String = "分享给朋友"
    val showButtons: Boolean = true

    /**
     * Declares no members, so an implementation serves only to make callback non-null.
     */
    interface ShareCallback {

    }

    override fun initView() {
        // All three views follow showButtons together; with its declared value true they are all
        // visible.
        viewBinding.listView.visibility =  if (showButtons) View.VISIBLE else View.GONE
        viewBinding.dividerOne.visibility =  if (showButtons) View.VISIBLE else View.GONE
        viewBinding.rightPanel.visibility =  if (showButtons) View.VISIBLE else View.GONE
        viewBinding.hintText.text = visibleLabel
        viewBinding.subtitleText.text = shareLabel

        // Share item list setup
        viewBinding.listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Item order here is display order, and each item's channel-type instance alone decides
        // what a tap does in the when below.
        viewBinding.listView.adapter = ShareAdapter(arrayListOf(
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_friend_circle.png",
                    "朋友圈",
                    MetadataDecoderAlpha()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_wechat.png",
                    "微信",
                    MetadataDecoderGamma()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_qq_zone.png",
                    "QQ空间",
                    MetadataDecoderZeta()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_qq.png",
                    "QQ",
                    MetadataDecoderEpsilon()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_tiktok.png",
                    "抖音",
                    MetadataDecoderEta()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_fast_show.png",
                    "快手",
                    MetadataDecoderBeta()
            ),
            ShareModel(
                "https://static.example/s1/u/ehbehgfg/share_sina_weibo.png",
                    "微博",
                    MetadataDecoderDelta()
            ),
        )) { data, position ->
            // Handle share item click

            callback?.apply {

                // Matches by class, not by label: only MetadataDecoderEpsilon and
                // MetadataDecoderGamma have branches, so taps on the other five items fall through
                // and just dismiss.
                when(data.channelType){
                    is MetadataDecoderEpsilon -> {

                        // The QQ item only shows a toast; nothing is sent.
                        ToastShower.showSafely("share to qq")


                    }

                    is MetadataDecoderGamma -> {

                        //微信
                        val helper = WeChatShareHelper.getInstance()
                        val api = helper.api
                        // If WeChat is not installed, a toast is shown and no request is built or
                        // sent.
                        val supportApi = api.isWXAppInstalled
                        if (!supportApi) {
                            ToastShower.showSafely("还未安装微信")

                        } else {
                            // Builds a plain-text message: the WXTextObject carries the text and
                            // becomes the message's mediaObject, and the request then wraps the
                            // message.
                            val textObj = WXTextObject()
                            textObj.text = "hello"
                            val msg = WXMediaMessage()
                            msg.description = "hello"
                            msg.title = "hello"
                            msg.mediaObject = textObj
                            val req = SendMessageToWX.Req()
                            // The transaction string is the current time in milliseconds, so taps
                            // in different milliseconds get distinct transaction strings.
                            req.transaction = System.currentTimeMillis().toString()
                            req.message = msg
                            // WXSceneSession sends the message to a single chat rather than to
                            // moments or favorites.
                            req.scene = SendMessageToWX.Req.WXSceneSession
                            api.sendReq(req)

                        }


                    }

                }
            }

            // Runs after the when, so the sheet closes on every tap, whether or not callback was
            // set or any branch ran.
            UiUtils.dismissDialogSafely(this)
        }

        // Spacing between items
        viewBinding.listView.addItemDecoration(
            SpacingItemDecoration(
                spacing = b.N(12f),
                edgeSpacing = b.N(15f)
            )
        )
        viewBinding.listView.post {
        }

        // The title text, right panel, bottom, left and center panels and top divider all dismiss
        // the sheet when tapped.
        viewBinding.titleText.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }

        viewBinding.rightPanel.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }


        // Bottom panel
        viewBinding.bottomPanel.isGone = true
        // The bottom, left and center panels are set gone before their listeners are added, so
        // these listeners fire only if something makes the panels visible again.
        viewBinding.bottomPanel.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }

        // Left panel
        viewBinding.leftPanel.isGone = true
        viewBinding.leftPanel.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }

        // Center panel
        viewBinding.centerPanel.isGone = true
        viewBinding.centerPanel.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }
        viewBinding.topDivider.setOnClickListener {
            UiUtils.dismissDialogSafely(this)
        }

    }

    /**
     * Inflates fragment_dialog_share without attaching it and builds the binding by hand.
     * missingId is set before each lookup, so when a result is null, return@run leaves the block
     * with missingId naming that view. For example, a null result for btnSave produces "Missing
     * required view with ID: " followed by btnSave's resource name.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPanelBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_share, container, false)
        // Id of the required child view being looked up, reported when it is missing
        var missingId = R.id.btnDel
        run {
            val btnDel = c1_2.F(R.id.btnDel, view) as LinearLayout? ?: return@run
            missingId = R.id.btnMore
            val btnMore = c1_2.F(R.id.btnMore, view) as LinearLayout? ?: return@run
            missingId = R.id.btnSave
            val btnSave = c1_2.F(R.id.btnSave, view) as LinearLayout? ?: return@run
            missingId = R.id.btnVisible
            val btnVisible = c1_2.F(R.id.btnVisible, view) as LinearLayout? ?: return@run
            missingId = R.id.dialogContent
            // dialogContent and vSpace must be present, but neither is passed to the binding.
            c1_2.F(R.id.dialogContent, view) as RelativeLayout? ?: return@run
            missingId = R.id.emptyView
            val emptyView = c1_2.F(R.id.emptyView, view) as View? ?: return@run
            missingId = R.id.rvShare
            val rvShare = c1_2.F(R.id.rvShare, view) as RecyclerView? ?: return@run
            missingId = R.id.splitLine1
            val splitLine1 = c1_2.F(R.id.splitLine1, view) as View? ?: return@run
            missingId = R.id.splitLine2
            val splitLine2 = c1_2.F(R.id.splitLine2, view) as View? ?: return@run
            missingId = R.id.topBar
            val topBar = c1_2.F(R.id.topBar, view) as View? ?: return@run
            missingId = R.id.tvCancel
            val tvCancel = c1_2.F(R.id.tvCancel, view) as TextView? ?: return@run
            missingId = R.id.tvShareTitle
            val tvShareTitle = c1_2.F(R.id.tvShareTitle, view) as TextView? ?: return@run
            missingId = R.id.tvVisible
            val tvVisible = c1_2.F(R.id.tvVisible, view) as TextView? ?: return@run
            missingId = R.id.vSpace
            c1_2.F(R.id.vSpace, view) as LinearLayout? ?: return@run
            // Reached only when every lookup is non-null; this return leaves createViewBinding
            // directly and skips the throw below. The root view must be a RelativeLayout or the
            // cast throws.
            return RecyclerPanelBinding(
                view as RelativeLayout, btnDel, btnMore, btnSave, btnVisible, emptyView, rvShare,
                splitLine1, splitLine2, topBar, tvCancel, tvShareTitle, tvVisible
            )
        }
        // getResourceName gives the package:type/entry form of the id that was being looked up
        // when the block exited.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, once the fragment's dialog exists, so both back press and a
        // touch outside the sheet cancel it.
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Applies the half-dialog style to the dialog this fragment creates.
     */
    override fun getTheme() = R.style.fragment_dialog_style_HalfDialog

}
