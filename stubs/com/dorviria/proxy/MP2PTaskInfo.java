// Stand-in for the media proxy SDK's P2P task report (the maker's SDK, not in the first commit): the values that its
// live and video-on-demand P2P reports share.
package com.dorviria.proxy;

public class MP2PTaskInfo extends MTaskInfo {
    public long mUploadedSize;
    public long mFileSize;
    public String mOwnPeerID;

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setOwnPeerID(String ownPeerID) {
        this.mOwnPeerID = ownPeerID;
    }
}
