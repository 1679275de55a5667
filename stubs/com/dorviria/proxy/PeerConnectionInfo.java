// Stand-in for the media proxy SDK's peer connection record (the maker's SDK, not in the first commit):
// one connection of a P2P task to another user's peer.
package com.dorviria.proxy;

public class PeerConnectionInfo {
    public String mTargetMomoID;
    public boolean mConnected;
    public long mConnectMessageTime;
    public int mState;
    public long mDownloadedBytes;
}
