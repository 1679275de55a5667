/*
 * Fills an MP2PVodTaskInfo from a VOD P2P task report JSON object: base transfer fields, upload
 * rate and size, and a list of peer connections carrying only target ID and downloaded bytes.
 * Every top-level read uses an opt accessor, so a missing or mistyped key yields 0, an empty
 * string or false instead of an exception. The try block therefore mainly covers the peer loop,
 * where getJSONObject throws when an element is not an object. Peer entries are appended to
 * peerList and never cleared.
 */
package app.report;

import com.dorviria.proxy.MP2PVodTaskInfo;
import com.dorviria.proxy.PeerConnectionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class P2PVodTaskReportParser {
    public static final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS");

    public static void parseP2PVodTaskInfo(MP2PVodTaskInfo taskInfo, JSONObject json) {
        try {
            taskInfo.mReportTime = reportTimeFormat.format(new Date());
            taskInfo.mReportCpuTime = System.currentTimeMillis();
            // Missing keys default to 0 here. In particular, a missing mTaskId becomes 0, not -1,
            // so the peer block below still runs for it.
            taskInfo.mEndReasonCode = json.optInt("mEndReasonCode");
            taskInfo.mEndReasonSubCode = json.optInt("mEndReasonSubCode");
            taskInfo.mEndReasonStr = json.optString("mEndReasonStr");
            taskInfo.mTransferType = json.optInt("mTransferType");
            taskInfo.mTaskId = json.optInt("mTaskId");
            taskInfo.mStatus = json.optInt("mStatus");
            taskInfo.mKey = json.optString("mKey");
            taskInfo.mUrl = json.optString("mUrl");
            taskInfo.mPriority = json.optInt("mPriority");
            taskInfo.mRequireStart = json.optLong("mRequestStart");
            taskInfo.mRequireSize = json.optLong("mRequestSize");
            taskInfo.mRequireDuration = json.optLong("mRequestDuration");
            taskInfo.mDownloadedSize = json.optLong("mDownloadedSize");
            taskInfo.mCurrentDownloadedSize = json.optLong("mCurrentDownloadedSize");
            taskInfo.mUploadRate = json.optLong("mUploadRate");
            taskInfo.mUploadedSize = json.optLong("mUploadedSize");
            taskInfo.mDownloadedDuration = json.optLong("mDownloadedDuration");
            taskInfo.mConnectUsedTime = json.optLong("mConnectUsedTime");
            taskInfo.mUsedTime = json.optLong("mUsedTime");
            taskInfo.mCurrentUseTime = json.optLong("mCurrentUseTime");
            taskInfo.mCompleteTimestamp = json.optLong("mCompleteTimestamp");
            taskInfo.mDownloadRate = json.optLong("mDownloadRate");
            taskInfo.mDownloadLimitRate = json.optLong("mDownloadLimitRate");
            taskInfo.mAverageRate = json.optLong("mAverageRate");
            taskInfo.mWaitTime = json.optLong("mWaitTime");
            taskInfo.mAddTimestamp = json.optLong("mAddTimestamp");
            taskInfo.mExitTimestamp = json.optLong("mExitTimestamp");
            taskInfo.mSessionID = json.optString("mSessionID");
            taskInfo.mFirstWriteTimestamp = json.optLong("mFirstWriteTimestamp");
            taskInfo.mIsFirstNetworkPacket = json.optBoolean("mIsFirstNetworkPacket");
            taskInfo.mPreloadThreadNumber = json.optInt("mPreloadThreadNumber");
            taskInfo.mGetFileSizeCost = json.optInt("mGetFileSizeCost");
            // The peer block runs only when mTaskId is not -1 and mPeerConnectionCount is nonzero.
            // A missing count reads as 0 and skips the block, and the loop covers the whole array
            // regardless of the count value.
            if (taskInfo.mTaskId != -1 && 0 != json.optInt("mPeerConnectionCount")) {
                JSONArray peerConnectArray = json.optJSONArray("mPeerConnectionArray");

                for (int i = 0; i < peerConnectArray.length(); ++i) {
                    PeerConnectionInfo info = new PeerConnectionInfo();
                    JSONObject peerConnectionObject = peerConnectArray.getJSONObject(i);
                    // Unlike the live parser, no ICE or state fields are read, so these entries
                    // carry only the target ID and downloaded bytes.
                    info.mTargetMomoID = peerConnectionObject.optString("mTargetUserID");
                    taskInfo.setTargetPeerID(info.mTargetMomoID);
                    info.mDownloadedBytes = peerConnectionObject.optLong("mDownloadedBytes");
                    taskInfo.peerList.add(info);
                }
            }

            // File size and own peer ID come after the peer loop, so an exception inside the loop
            // leaves both unset.
            taskInfo.setFileSize(json.optLong("mFileSize"));
            // The explicit empty-string fallback means a missing mOwnPeer key passes "" to the
            // setter.
            taskInfo.setOwnPeerID(json.optString("mOwnPeer", ""));
        } catch (Exception e) {
        }

    }
}
