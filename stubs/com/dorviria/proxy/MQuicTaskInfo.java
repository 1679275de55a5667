// Stand-in for the media proxy SDK's QUIC task report (the maker's SDK, not in the first commit): the values of one QUIC download task.
package com.dorviria.proxy;

public class MQuicTaskInfo extends MTaskInfo {
    public int mErrorCode;
    public String mLastSequence;
    public String mRequestSequence;
    public String mResponseSequence;
    public long mUploadedSize;
}
