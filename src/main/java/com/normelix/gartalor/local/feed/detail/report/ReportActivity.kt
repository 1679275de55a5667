/*
 * Shows a report screen for a remote item. It loads a title, a text and a list of reasons, lets
 * the user pick one reason, and submits it. init reads the intent extras written by
 * ReportLauncher, wires the option adapter and the submit button, and starts the first load. When
 * the load fails, the empty view shows an error with a reload action that calls loadReportDetail
 * again.
 */
package com.normelix.gartalor.local.feed.detail.report

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import feed.share.FeedBaseActivity
import com.normelix.gartalor.databinding.ActivityReportBinding
import com.normelix.gartalor.local.bean.ReportDetailBean
import app.report3.ApiErrorLogger
import app.report3.GetReportDetailSuspend
import app.report3.ReportDetailCallback
import app.report3.ReportErrorLogger
import app.report3.ReportOptionAdapter
import report.ReportViewModel
import app.report3.ResponseCallback
import app.report3.SubmitReportSuspend
import app.report3.ThrottledClickListener

/**
 * 举报界面
 */
class ReportActivity : FeedBaseActivity<ActivityReportBinding>() {

    /**
     * Assigned first in init, before any load or submit uses it.
     */
    private lateinit var viewModel : ReportViewModel

    private var remoteId = ""
    private var remoteUserId = ""
    private var scene = ""
    private val optionAdapter = ReportOptionAdapter()
    /**
     * Starts empty and is replaced by each selection. The submit request sends whatever value it
     * holds at click time.
     */
    private var reasonId: String= ""

    override fun init() {
        viewModel = ViewModelProvider(this)[ReportViewModel::class.java]
        // These extra keys must match the ones written in ReportLauncher.start. A missing id
        // becomes "", and a missing scene becomes "feed".
        remoteId = intent.getStringExtra("feedId") ?: ""
        remoteUserId = intent.getStringExtra("userId") ?: ""
        scene = intent.getStringExtra("scene") ?: "feed"
        viewBinding.reportOptionList.layoutManager = LinearLayoutManager(this)
        viewBinding.reportOptionList.adapter = optionAdapter
        optionAdapter.onSelect = {
            reasonId = it.reasonId
            viewBinding.btnSubmit.isEnabled = !reasonId.isBlank()
        }
        viewBinding.btnSubmit.setOnClickListener(ThrottledClickListener {
            // 提交举报
            val submitResult = SubmitResultCallback(this)
            // The same FinishActivityAction instance is passed to both the success and the failure
            // handlers.
            val callback = FinishActivityAction(this)

            // The map is built inside the click handler, so it picks up the latest remoteId and
            // reasonId values.
            val params = mapOf(
                "remoteId" to remoteId,
                "scene" to scene,
                "reasonId" to reasonId,
                "remoteUserId" to remoteUserId
                )
            val suspends = SubmitReportSuspend(params, null)
            viewModel.launchApiWithCallbacks(block = suspends,
                onSuccess = ResponseCallback(callback, submitResult),
                onFailure = ReportErrorLogger(callback))
        })
        viewBinding.emptyView.onReloadClickListener = {
            loadReportDetail()
        }

        loadReportDetail()
    }

    override fun createViewBinding(): ActivityReportBinding {
        return ActivityReportBinding.inflate(this.layoutInflater)
    }

    private fun loadReportDetail() {
        // Replaces the adapter's items instead of appending, so a reload does not duplicate
        // options. Null options leave the list empty.
        val loadSuccess: (ReportDetailBean) -> Unit = {
            viewBinding.emptyView.hide()
            viewBinding.btnSubmit.visibility = View.VISIBLE
            viewBinding.reportTitleView.text = it.title
            viewBinding.reportTextView.text = it.text
            val options = it.options
            val list = optionAdapter.items
            list.clear()
            if (options != null)
                list.addAll(options)
            optionAdapter.notifyDataSetChanged()
        }
        // Shared by the success-path callback and the error logger, so either path can put the
        // screen into the reload state.
        val loadFail: () -> Unit = {
            viewBinding.emptyView.showErrorWithReload()
        }

        // Only remoteId and scene are sent here. reasonId is sent later, on submit.
        val params = mapOf("remoteId" to remoteId, "scene" to scene)
        viewModel.launchApiWithCallbacks(block = GetReportDetailSuspend(params, null),
            onSuccess = ReportDetailCallback(loadFail, loadSuccess),
            onFailure = ApiErrorLogger(loadFail)
        )
    }

    object ReportLauncher {

        /**
         * remoteId is stored under the "feedId" key, which is the key init reads it back from.
         */
        fun start(context: Activity, remoteId: String, remoteUserId: String, scene: String) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra("feedId", remoteId)
            intent.putExtra("scene", scene)
            intent.putExtra("userId", remoteUserId)
            context.startActivity(intent)
        }

    }


}
