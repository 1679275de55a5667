// Stand-in for the QQ open SDK (served by no registry): the app's QQ identity (app id only;
// no sign-in is made here).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
