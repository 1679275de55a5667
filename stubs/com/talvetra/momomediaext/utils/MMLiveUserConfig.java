// Stand-in for the live-streaming SDK's user settings (the SDK is not served by any registry).
package com.talvetra.momomediaext.utils;

public class MMLiveUserConfig {
    public String appid;
    public String provider;
    public String businessType;
    public String roomid;
    public String userid;
}
