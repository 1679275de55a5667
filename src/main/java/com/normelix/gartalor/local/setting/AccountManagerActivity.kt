/*
 * Runs the account-management screen: a phone row that shows the number from the profile request,
 * and a deregistration row. Tapping deregistration opens DeregistrationRulesActivity for a result,
 * and an OK answer with the same request code hands the deregistration row to
 * DispatchingClickListener. init builds both view models, sets the rows and starts the fetch;
 * onNewIntent calls it again, so listeners are set again and the profile is fetched anew for each
 * new intent.
 */
package com.normelix.gartalor.local.setting

import analytics.Analytics
import android.content.Intent
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import app.binding3.AccountSettingsBinding
import app.color.DebouncedClickListener
import app.feed.drag.SendButtonClickListener
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.ProfileSettingBean
import com.normelix.gartalor.local.common.CommonToolBar
import app.setting.ApiRequestHelper
import app.verification.FaceVerifyViewModel

/**
 * 账号管理
 */
class AccountManagerActivity : FeedBaseActivity<AccountSettingsBinding>() {
    /**
     * Null until init obtains it from ViewModelProvider; the second callback of its fetchData
     * receives the profile bean.
     */
    var profileViewModel: ApiRequestHelper? = null

    var logoutViewModel: FaceVerifyViewModel? = null

    var hintDialog: CommonHintDialog? = null

    /**
     * Last profile handed to the fetch callback; stays null until that callback runs.
     */
    var profileSetting: ProfileSettingBean? = null

    override fun init() {
        Analytics.trackPage("账号管理")
        profileViewModel = ViewModelProvider(this).get(ApiRequestHelper::class.java)
        logoutViewModel = ViewModelProvider(this).get(FaceVerifyViewModel::class.java)
        viewBinding.commonToolBarView.setTitle("账号管理")

        viewBinding.phoneLogout.setLeftText("注销账号")
        viewBinding.phoneLogout.setOnClickListener(DebouncedClickListener {
            // The request code is defaultCode (0), the same value onActivityResult checks before
            // acting.
            startActivityForResult(Intent(this, DeregistrationRulesActivity::class.java), defaultCode)
        })

        // The first callback does nothing; only the second stores the profile and puts its phone
        // number on the phone row's right text.
        profileViewModel?.fetchData({}, {
            profileSetting = it
            viewBinding.phone.setRightText(it.phoneNumber)
        })
        viewBinding.phone.setLeftText("手机号")
        viewBinding.phone.setOnClickListener(SendButtonClickListener(2, this))
    }

    /** The rules screen answers OK from its "注销账号" button: the deletion is confirmed here. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == defaultCode && resultCode == RESULT_OK) {
            DispatchingClickListener(22, this).onClick(viewBinding.phoneLogout)
        }
    }

    @Instrumented
    override fun onNewIntent(intent: Intent?) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        init()
    }

    override fun createViewBinding(): AccountSettingsBinding {
        // Binds the layout's views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_account_manager, null, false)
        // id always names the view currently being looked up, so the exception below reports the
        // first one that came back null.
        var id = R.id.common_tool_bar_view
        val bar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (bar != null) {
            id = R.id.phone
            val phone = c1_2.F(R.id.phone, view) as AccountSettingItemView?
            if (phone != null) {
                id = R.id.phone_logout
                val phoneLogout = c1_2.F(R.id.phone_logout, view) as AccountSettingItemView?
                if (phoneLogout != null) {
                    // The inflated root is cast to LinearLayoutCompat, so the layout's root has to
                    // be of that type.
                    return AccountSettingsBinding(view as LinearLayoutCompat, bar, phone, phoneLogout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val defaultCode = 0
    }
}
