// Stand-in for the media proxy SDK's P2P video-on-demand task report (the maker's SDK, not in the first commit): the values of one task
// fetched from peers, with its peer connections.
package com.dorviria.proxy;

import java.util.ArrayList;

public class MP2PVodTaskInfo extends MP2PTaskInfo {
    public long mUploadRate;
    public String mUrl;
    public final ArrayList<PeerConnectionInfo> peerList = new ArrayList<>();
    /** The peer of the connection last reported. */
    public String mTargetPeerID;

    public void setTargetPeerID(String targetPeerID) {
        this.mTargetPeerID = targetPeerID;
    }
}
