// Stand-in for the media proxy SDK's HTTP task report (the maker's SDK, not in the first commit): the values of one HTTP download task.
package com.dorviria.proxy;

public class MHttpTaskInfo extends MTaskInfo {
    public String mCdnIp;
    public String mDNSServers;
    public long mDnsUsedTime;
    public long mHttpBodyTime;
    public int mHttpCode;
    public String mHttpHeader;
    public long mHttpHeaderTime;
    public long mTcpConnectUsedTime;
    public String mUrl;
}
