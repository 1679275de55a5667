/*
 * Fills an MP2PLiveTaskInfo from a live P2P task report JSON object: the same base transfer fields
 * as the HTTP parser, then the peer ID list, per-peer connection entries and summary peer fields.
 * Most reads are strict get accessors, so a missing or mistyped key throws into the empty catch.
 * That keeps everything already assigned and skips the rest, including any peer entries not yet
 * added. The lists mPeerIDArray and peerList are appended to, never cleared, so parsing twice into
 * one object adds the entries twice.
 */
package app.report;

import com.dorviria.proxy.MP2PLiveTaskInfo;
import com.dorviria.proxy.PeerConnectionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class P2PLiveTaskReportParser {
    public static final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS");

    public static void parseP2PLiveTaskInfo(MP2PLiveTaskInfo taskInfo, JSONObject json) {
        int count;
        try {
            taskInfo.mReportTime = reportTimeFormat.format(new Date());
            taskInfo.mReportCpuTime = System.currentTimeMillis();
            taskInfo.mEndReasonCode = json.getInt("mEndReasonCode");
            taskInfo.mEndReasonSubCode = json.getInt("mEndReasonSubCode");
            taskInfo.mEndReasonStr = json.getString("mEndReasonStr");
            taskInfo.mTransferType = json.getInt("mTransferType");
            taskInfo.mTaskId = json.getInt("mTaskId");
            taskInfo.mStatus = json.getInt("mStatus");
            taskInfo.mKey = json.getString("mKey");
            taskInfo.mPriority = json.getInt("mPriority");
            taskInfo.mRequireStart = json.getLong("mRequestStart");
            taskInfo.mRequireSize = json.getLong("mRequestSize");
            taskInfo.mRequireDuration = json.getLong("mRequestDuration");
            taskInfo.mDownloadedSize = json.getLong("mDownloadedSize");
            taskInfo.mCurrentDownloadedSize = json.getLong("mCurrentDownloadedSize");
            // The only top-level key read with optLong, so a report without it gets 0 instead of
            // aborting the parse.
            taskInfo.mUploadedSize = json.optLong("mUploadedSize");
            taskInfo.mDownloadedDuration = json.getLong("mDownloadedDuration");
            taskInfo.mConnectUsedTime = json.getLong("mConnectUsedTime");
            taskInfo.mUsedTime = json.getLong("mUsedTime");
            taskInfo.mCurrentUseTime = json.getLong("mCurrentUseTime");
            taskInfo.mCompleteTimestamp = json.getLong("mCompleteTimestamp");
            taskInfo.mDownloadRate = json.getLong("mDownloadRate");
            taskInfo.mDownloadLimitRate = json.getLong("mDownloadLimitRate");
            taskInfo.mAverageRate = json.getLong("mAverageRate");
            taskInfo.mWaitTime = json.getLong("mWaitTime");
            taskInfo.mAddTimestamp = json.getLong("mAddTimestamp");
            taskInfo.mExitTimestamp = json.getLong("mExitTimestamp");
            taskInfo.mSessionID = json.getString("mSessionID");
            taskInfo.mFirstWriteTimestamp = json.getLong("mFirstWriteTimestamp");
            taskInfo.mIsFirstNetworkPacket = json.getBoolean("mIsFirstNetworkPacket");
            taskInfo.mPreloadThreadNumber = json.getInt("mPreloadThreadNumber");
            taskInfo.mGetFileSizeCost = json.getInt("mGetFileSizeCost");
            // count holds mPeerCount here and is then reused as the loop index, so its value after
            // this point is a loop counter, not the peer count.
            count = json.getInt("mPeerCount");
            taskInfo.mPeerCount = count;
            JSONArray peerIDArray;
            // The ID array is read only when mPeerCount is positive. The loop then runs over the
            // array's own length, so a count of 2 with three IDs in the array still adds all
            // three.
            if (count > 0) {
                peerIDArray = json.getJSONArray("mPeerIDArray");

                for (count = 0; count < peerIDArray.length(); ++count) {
                    taskInfo.mPeerIDArray.add(peerIDArray.getString(count));
                }
            }

            // has() is checked before getInt so that a report without mPeerConnectionCount skips
            // the block instead of throwing. Entries are parsed only when mTaskId is not -1 and
            // the count is nonzero, but the loop walks the array's full length. Any entry missing
            // a get key aborts the whole parse.
            if (taskInfo.mTaskId != -1 && json.has("mPeerConnectionCount") && 0 != json.getInt("mPeerConnectionCount")) {
                peerIDArray = json.getJSONArray("mPeerConnectionArray");

                for (count = 0; count < peerIDArray.length(); ++count) {
                    PeerConnectionInfo info = new PeerConnectionInfo();
                    JSONObject peerConnectionJson = peerIDArray.getJSONObject(count);
                    info.mTargetMomoID = peerConnectionJson.getString("mTargetUserID");
                    int connectionState = peerConnectionJson.getInt("mIceConnectionState");
                    // ICE states up to 3 count as connected
                    if (connectionState <= 3) {
                        // For states above 3, mConnected is not assigned here.
                        info.mConnected = true;
                    }

                    // Called once per connection entry, in array order.
                    taskInfo.setTargetPeerID(info.mTargetMomoID);
                    info.mConnectMessageTime = peerConnectionJson.getLong("mConnectMessageTime");
                    info.mState = peerConnectionJson.getInt("mState");
                    // Optional per entry, so entries without byte counts record 0.
                    info.mDownloadedBytes = peerConnectionJson.optLong("mDownloadedBytes");
                    taskInfo.peerList.add(info);
                }
            }

            // Summary peer fields come after the connection loop, so an exception inside the loop
            // leaves them unset.
            taskInfo.setOwnPeerID(json.getString("mOwnPeer"));
            taskInfo.mUsedPeer = json.getString("mUsedPeer");
            taskInfo.mConnectPeers = json.getInt("mConnectPeers");
            taskInfo.mUsedPeers = json.getInt("mUsedPeers");
            taskInfo.mPeerIp = json.getString("mPeerIp");
            taskInfo.setFileSize(json.getLong("mFileSize"));
            taskInfo.setBusinessType(json.getInt("mBusinessType"));
        } catch (Exception e) {
        }

    }
}
