// Stand-in for the media proxy SDK's P2P live task report (the maker's SDK, not in the first commit): the values of one live stream task
// fetched from peers.
package com.dorviria.proxy;

import java.util.ArrayList;

public class MP2PLiveTaskInfo extends MP2PTaskInfo {
    public int mConnectPeers;
    public String mPeerIp;
    public String mUsedPeer;
    public int mUsedPeers;
    public int mPeerCount;
    public final ArrayList<String> mPeerIDArray = new ArrayList<>();
}
