// Stand-in for the media proxy SDK's P2P video-on-demand task report (the maker's SDK, not in the first commit): the values of one task
// fetched from peers.
package com.dorviria.proxy;

public class MP2PVodTaskInfo extends MP2PTaskInfo {
    public long mUploadRate;
    public String mUrl;
}
