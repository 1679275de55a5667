/*
 * Fills an MQuicTaskInfo from a QUIC task report JSON object, copying the shared transfer fields
 * plus request, response and last sequence strings, the business type and an error code. Every
 * read is an opt accessor with a default of 0, an empty string or false, so missing or mistyped
 * keys never abort the parse. No try block is present, and no CPU-time stamp is set, unlike the
 * other report parsers.
 */
package app.report;

import com.dorviria.proxy.MQuicTaskInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class QuicTaskReportParser {
    public static final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS");

    public static void parseQuicTaskInfo(MQuicTaskInfo taskinfo, JSONObject json) {
        // Only the readable report time is stamped here. mReportCpuTime is not written and keeps
        // its prior value.
        taskinfo.mReportTime = reportTimeFormat.format(new Date());
        taskinfo.mEndReasonCode = json.optInt("mEndReasonCode");
        taskinfo.mEndReasonSubCode = json.optInt("mEndReasonSubCode");
        taskinfo.mEndReasonStr = json.optString("mEndReasonStr");
        taskinfo.mTransferType = json.optInt("mTransferType");
        taskinfo.mTaskId = json.optInt("mTaskId");
        taskinfo.mStatus = json.optInt("mStatus");
        taskinfo.mKey = json.optString("mKey");
        taskinfo.mPriority = json.optInt("mPriority");
        taskinfo.mRequireStart = json.optLong("mRequestStart");
        taskinfo.mRequireSize = json.optLong("mRequestSize");
        taskinfo.mRequireDuration = json.optLong("mRequestDuration");
        taskinfo.mDownloadedSize = json.optLong("mDownloadedSize");
        taskinfo.mCurrentDownloadedSize = json.optLong("mCurrentDownloadedSize");
        taskinfo.mUploadedSize = json.optLong("mUploadedSize");
        taskinfo.mDownloadedDuration = json.optLong("mDownloadedDuration");
        taskinfo.mConnectUsedTime = json.optLong("mConnectUsedTime");
        taskinfo.mUsedTime = json.optLong("mUsedTime");
        taskinfo.mCurrentUseTime = json.optLong("mCurrentUseTime");
        taskinfo.mCompleteTimestamp = json.optLong("mCompleteTimestamp");
        taskinfo.mDownloadRate = json.optLong("mDownloadRate");
        taskinfo.mDownloadLimitRate = json.optLong("mDownloadLimitRate");
        taskinfo.mAverageRate = json.optLong("mAverageRate");
        taskinfo.mWaitTime = json.optLong("mWaitTime");
        taskinfo.mAddTimestamp = json.optLong("mAddTimestamp");
        taskinfo.mExitTimestamp = json.optLong("mExitTimestamp");
        taskinfo.mSessionID = json.optString("mSessionID");
        taskinfo.mFirstWriteTimestamp = json.optLong("mFirstWriteTimestamp");
        taskinfo.mIsFirstNetworkPacket = json.optBoolean("mIsFirstNetworkPacket");
        taskinfo.mPreloadThreadNumber = json.optInt("mPreloadThreadNumber");
        taskinfo.mGetFileSizeCost = json.optInt("mGetFileSizeCost");
        // The three sequence values are kept as strings, defaulting to "" when absent.
        taskinfo.mRequestSequence = json.optString("mRequestSequence");
        taskinfo.mResponseSequence = json.optString("mResponseSequence");
        taskinfo.mLastSequence = json.optString("mLastSequence");
        taskinfo.setBusinessType(json.optInt("mBusinessType"));
        // The explicit 0 default matches what optInt would return anyway, so a report without
        // mErrorCode records 0.
        taskinfo.mErrorCode = json.optInt("mErrorCode", 0);
    }
}
