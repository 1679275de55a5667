// Stand-in for the media proxy SDK's P2P video-on-demand task report (the maker's SDK, not in the first commit): the values of one task
// fetched from peers.
package com.dorviria.proxy;

public class MP2PVodTaskInfo extends MTaskInfo {
    public long mUploadRate;
    public long mUploadedSize;
    public String mUrl;
    public long mFileSize;
    public String mOwnPeerID;

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setOwnPeerID(String ownPeerID) {
        this.mOwnPeerID = ownPeerID;
    }
}
