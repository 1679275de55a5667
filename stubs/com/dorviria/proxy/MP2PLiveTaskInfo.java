// Stand-in for the media proxy SDK's P2P live task report (the maker's SDK, not in the first commit): the values of one live stream task
// fetched from peers, with its peer connections.
package com.dorviria.proxy;

import java.util.ArrayList;

public class MP2PLiveTaskInfo extends MTaskInfo {
    public int mConnectPeers;
    public String mPeerIp;
    public long mUploadedSize;
    public String mUsedPeer;
    public int mUsedPeers;
    public int mPeerCount;
    public final ArrayList<String> mPeerIDArray = new ArrayList<>();
    public final ArrayList<PeerConnectionInfo> peerList = new ArrayList<>();
    /** The peer of the connection last reported. */
    public String mTargetPeerID;
    public long mFileSize;
    public String mOwnPeerID;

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
