/*
 * Checks the camera and storage permissions, shows an explaining dialog while any is missing, and
 * lets PermissionX request them; once all are granted it opens the HMS scanner. The scan result
 * comes back through onActivityResult. There, a value whose host TextUtils2 accepts as web opens
 * WebViewActivity, and anything else goes to ModuleRouter. The activity finishes after every
 * result, whether the scan succeeded, failed or was cancelled.
 */
package com.normelix.gartalor.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.databinding.ActivityQrScanBinding
import com.normelix.gartalor.view.PermissionDialog
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import com.permissionx.guolindev.PermissionX
import app.deeplink.ModuleRouter
import prefs.SpUtils
import util.TextUtils2

class QRScanActivity : BaseBindingActivity<ActivityQrScanBinding>() {

    companion object {
        const val defaultCode = 0
    }

    override fun init() {
        val permissionDesc: String? = resources.getString(R.string.permission_take_photo)
        // The scan waits until permission is granted; request code 18 must match the check in
        // onActivityResult.
        val startScan = {
            ScanUtil.startScan(this, 18, HmsScanAnalyzerOptions.Creator().create())
        }
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val desc = permissionDesc ?: ""
        var hasAllPermissions = true
        // Folds each permission's state with and, so one missing permission makes the flag false;
        // for example, camera granted with storage denied gives false.
        for (permission in permissions) {
            hasAllPermissions = hasAllPermissions and
                (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
        }
        // explains the requested permissions while the system prompt is shown
        val dialog = PermissionDialog()
        if (!hasAllPermissions) {
            dialog.showInActivity(this, desc, permissions.toString())
        }
        PermissionX.init(this).permissions(permissions.toList())
            .onExplainRequestReason { scope, deniedList ->
                if (dialog.isAdded) dialog.dismiss()
                // The custom dialog is closed first so PermissionX's rationale dialog replaces it,
                // using the same description with confirm and cancel labels.
                scope.showRequestReasonDialog(deniedList, desc, "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                if (dialog.isAdded) dialog.dismiss()
                scope.showForwardToSettingsDialog(deniedList, desc, "去设置", "取消")
            }
            .request { allGranted, _, _ ->
                if (dialog.isAdded) dialog.dismiss()
                // If any permission is denied, nothing else happens and the activity stays open
                // without scanning.
                if (allGranted) {
                    startScan()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 18 && data != null) {
            // A nonzero SCAN_RESULT_CODE means the scanner reported an error, so nothing is opened
            // before finishing.
            val errorCode = data.getIntExtra("SCAN_RESULT_CODE", 0)
            if (errorCode == 0) {
                val obj = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
                // parse data
                obj?.let { scanObj ->
                    scanObj.originalValue?.let { resultStr ->
                        val url = Uri.parse(resultStr)
                        val startUrl = url.toString()
                        // For web hosts the scanned text is also saved under MK_TEST_JUMP_URL
                        // before the page opens.
                        if (TextUtils2.isWebHost(url.host)) {
                            SpUtils.save(startUrl, "MK_TEST_JUMP_URL")
                            val mkIntent = Intent(this@QRScanActivity, WebViewActivity::class.java)
                            mkIntent.putExtra("param_start_url", startUrl)
                            startActivity(mkIntent)
                        } else {
                            // Non-web values go to ModuleRouter as the raw scanned string, not the
                            // parsed Uri.
                            ModuleRouter.open(this@QRScanActivity, resultStr)
                        }
                    }
                }
                finish()
            } else {
                // finish current page
                finish()
            }
        } else {
            // finish current page
            finish()
        }
    }

    override fun createViewBinding() = ActivityQrScanBinding.inflate(layoutInflater)

}
