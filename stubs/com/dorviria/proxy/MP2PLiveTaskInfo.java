// Stand-in for the media proxy SDK's P2P live task report (the maker's SDK, not in the first commit): the values of one live stream task
// fetched from peers, with its peer connections.
package com.dorviria.proxy;

import java.util.ArrayList;

public class MP2PLiveTaskInfo extends MP2PTaskInfo {
    public int mConnectPeers;
    public String mPeerIp;
    public String mUsedPeer;
    public int mUsedPeers;
    public int mPeerCount;
    public final ArrayList<String> mPeerIDArray = new ArrayList<>();
    public final ArrayList<PeerConnectionInfo> peerList = new ArrayList<>();
    /** The peer of the connection last reported. */
    public String mTargetPeerID;

    public void setTargetPeerID(String targetPeerID) {
        this.mTargetPeerID = targetPeerID;
    }
}
