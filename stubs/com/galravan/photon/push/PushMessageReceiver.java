// Plain stand-in for the push SDK's receiver base class (com.galravan.photon.push): the callbacks
// the app overrides, with the SDK's defaults (show the notification, take the click).
package com.galravan.photon.push;

import com.galravan.photon.push.msg.MoMessage;
import com.galravan.photon.push.notification.MoNotify;

public abstract class PushMessageReceiver {

    public void onCommand(int type, int result, String message) {
    }

    public void onReceivePassThroughMessage(MoMessage message) {
    }

    public void onToken(int result, String token, String message) {
    }

    public int getSmallIcon(String channel) {
        return 0;
    }

    /** true when the app shows (or drops) the notification itself; false lets the SDK show it. */
    public boolean onNotificationShow(MoNotify notify) {
        return false;
    }

    public boolean onNotificationMessageClicked(MoNotify notify) {
        return false;
    }

    public boolean isHuaweiPushOpen() {
        return false;
    }

    public boolean isMiPushOpen() {
        return false;
    }

    public boolean isOppoPushOpen() {
        return false;
    }

    public boolean isVivoPushOpen() {
        return false;
    }

    public boolean isMeizuPushOpen() {
        return false;
    }

    public boolean isHonorPushOpen() {
        return false;
    }
}
