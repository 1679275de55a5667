// Stand-in for the media proxy SDK's task report (the maker's SDK, not in the first commit): the values
// one download task reports, as the app's report parsers fill them in from the SDK's JSON.
package com.dorviria.proxy;

public class MTaskInfo {
    public long mAddTimestamp;
    public long mAverageRate;
    public long mCompleteTimestamp;
    public long mConnectUsedTime;
    public long mCurrentDownloadedSize;
    public long mCurrentUseTime;
    public long mDownloadLimitRate;
    public long mDownloadRate;
    public long mDownloadedDuration;
    public long mDownloadedSize;
    public int mEndReasonCode;
    public String mEndReasonStr;
    public int mEndReasonSubCode;
    public long mExitTimestamp;
    public long mFirstWriteTimestamp;
    public int mGetFileSizeCost;
    public boolean mIsFirstNetworkPacket;
    public String mKey;
    public int mPreloadThreadNumber;
    public int mPriority;
    public long mReportCpuTime;
    public String mReportTime;
    public long mRequireDuration;
    public long mRequireSize;
    public long mRequireStart;
    public String mSessionID;
    public int mStatus;
    public int mTaskId;
    public int mTransferType;
    public long mUsedTime;
    public long mWaitTime;
    public int mBusinessType;

    public void setBusinessType(int businessType) {
        this.mBusinessType = businessType;
    }
}
