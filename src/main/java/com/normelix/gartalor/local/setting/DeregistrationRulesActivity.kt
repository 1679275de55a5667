package com.normelix.gartalor.local.setting

import android.os.Bundle
import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity

/**
 * The account deletion rules, opened from the "注销账号" row of AccountManagerActivity: what is
 * lost once the account is deleted; its button goes on to the deletion.
 */
class DeregistrationRulesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deregistration_rules)
        findViewById<CommonToolBar>(R.id.common_tool_bar_view).setTitle("注销账号")
        // Going on with the deletion hands back to AccountManagerActivity, which asks to confirm it.
        findViewById<View>(R.id.btn_logoff).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }
}
