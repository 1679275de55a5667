/*
 * Fills an MHttpTaskInfo from one HTTP task report JSON object, stamping the parse moment and
 * copying timing, size, rate, URL, header and CDN fields. Every JSON read uses a get accessor, so
 * a missing or mistyped key throws, the empty catch swallows it, and parsing stops there. Fields
 * assigned before the failing key keep their new values, while later ones keep whatever the task
 * info already held. DNS servers come from CommonUtils rather than from the report.
 */
package app.report;

import app.router.CommonUtils;
import com.dorviria.proxy.MHttpTaskInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class HttpTaskReportParser {
    /**
     * Shared formatter for report timestamps: year, month and day run together, then hour,
     * minutes, seconds and milliseconds, all separated by hyphens and rendered in the JVM default
     * time zone.
     */
    public static final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS");

    public static void parseHttpTaskInfo(MHttpTaskInfo taskinfo, JSONObject json) {
        try {
            // The readable report time and the epoch milliseconds below come from two separate
            // clock reads made back to back, so they mark the same moment to within a few
            // milliseconds.
            taskinfo.mReportTime = reportTimeFormat.format(new Date());
            taskinfo.mReportCpuTime = System.currentTimeMillis();
            taskinfo.mEndReasonCode = json.getInt("mEndReasonCode");
            taskinfo.mEndReasonSubCode = json.getInt("mEndReasonSubCode");
            taskinfo.mEndReasonStr = json.getString("mEndReasonStr");
            taskinfo.mTransferType = json.getInt("mTransferType");
            taskinfo.mTaskId = json.getInt("mTaskId");
            taskinfo.mStatus = json.getInt("mStatus");
            taskinfo.mKey = json.getString("mKey");
            taskinfo.mPriority = json.getInt("mPriority");
            // The three mRequire fields are filled from the JSON keys spelled mRequest, so a
            // rename on either side must keep this mapping in step.
            taskinfo.mRequireStart = json.getLong("mRequestStart");
            taskinfo.mRequireSize = json.getLong("mRequestSize");
            taskinfo.mRequireDuration = json.getLong("mRequestDuration");
            taskinfo.mDownloadedSize = json.getLong("mDownloadedSize");
            taskinfo.mCurrentDownloadedSize = json.getLong("mCurrentDownloadedSize");
            taskinfo.mDownloadedDuration = json.getLong("mDownloadedDuration");
            taskinfo.mConnectUsedTime = json.getLong("mConnectUsedTime");
            taskinfo.mUsedTime = json.getLong("mUsedTime");
            taskinfo.mCurrentUseTime = json.getLong("mCurrentUseTime");
            taskinfo.mCompleteTimestamp = json.getLong("mCompleteTimestamp");
            taskinfo.mDownloadRate = json.getLong("mDownloadRate");
            taskinfo.mDownloadLimitRate = json.getLong("mDownloadLimitRate");
            taskinfo.mAverageRate = json.getLong("mAverageRate");
            taskinfo.mWaitTime = json.getLong("mWaitTime");
            taskinfo.mAddTimestamp = json.getLong("mAddTimestamp");
            taskinfo.mExitTimestamp = json.getLong("mExitTimestamp");
            taskinfo.mSessionID = json.getString("mSessionID");
            taskinfo.mFirstWriteTimestamp = json.getLong("mFirstWriteTimestamp");
            taskinfo.mIsFirstNetworkPacket = json.getBoolean("mIsFirstNetworkPacket");
            taskinfo.mPreloadThreadNumber = json.getInt("mPreloadThreadNumber");
            taskinfo.mGetFileSizeCost = json.getInt("mGetFileSizeCost");
            taskinfo.mUrl = json.getString("mUrl");
            taskinfo.mHttpHeader = json.getString("mHttpHeader");
            taskinfo.mTcpConnectUsedTime = json.getLong("mTcpConnectUsedTime");
            taskinfo.mDnsUsedTime = json.getLong("mDnsUsedTime");
            taskinfo.mHttpHeaderTime = json.getLong("mHttpHeaderTime");
            taskinfo.mHttpBodyTime = json.getLong("mHttpBodyTime");
            taskinfo.mHttpCode = json.getInt("mHttpCode");
            taskinfo.mCdnIp = json.getString("mCdnIp");
            // Taken from CommonUtils at parse time instead of from the JSON, so it reflects the
            // current DNS servers and not the ones in use when the task ran.
            taskinfo.mDNSServers = CommonUtils.INSTANCE.getDnsServers();
            // Read last, so the business type is set only when every earlier key was present and
            // well typed.
            taskinfo.setBusinessType(json.getInt("mBusinessType"));
        } catch (Exception e) {
        }
    }
}
