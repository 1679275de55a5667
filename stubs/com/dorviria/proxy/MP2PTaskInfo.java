// Stand-in for the media proxy SDK's P2P task report (the maker's SDK, not in the first commit): the values that its
// live and video-on-demand P2P reports share, with their peer connections.
package com.dorviria.proxy;

import java.util.ArrayList;

public class MP2PTaskInfo extends MTaskInfo {
    public long mUploadedSize;
    public long mFileSize;
    public String mOwnPeerID;
    public final ArrayList<PeerConnectionInfo> peerList = new ArrayList<>();
    /** The peer of the connection last reported. */
    public String mTargetPeerID;

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setOwnPeerID(String ownPeerID) {
        this.mOwnPeerID = ownPeerID;
    }

    public void setTargetPeerID(String targetPeerID) {
        this.mTargetPeerID = targetPeerID;
    }
}
