package com.galravan.photonim.imbase;

import android.app.Application;
import android.text.TextUtils;

import com.galravan.photon.im.IMGlobalState;
import base.AppContext;
import com.galravan.photonim.imbase.utils.event.IMInitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM layer's link to the app: the running application, the
 * signed-in IM user and that user's own avatar, shown on the messages the user sends.
 */
public final class ImBaseBridge {

    private static volatile ImBaseBridge instance;

    private volatile String myIcon = "";

    private ImBaseBridge() {
    }

    public static ImBaseBridge getInstance() {
        if (instance == null) {
            synchronized (ImBaseBridge.class) {
                if (instance == null) {
                    instance = new ImBaseBridge();
                }
            }
        }
        return instance;
    }

    /**
     * The background part of the IM start: the IM is ready once the SDK holds its context and a
     * signed-in user. The result is posted sticky, so session lists created later still get it. The
     * IM's receiver starts here.
     */
    public static Object backgroundInit() {
        boolean ready = AppContext.app != null && !TextUtils.isEmpty(IMGlobalState.getUserId());
        IMReceiveHelper.getInstance().startReceiving();
        EventBus.getDefault().postSticky(new IMInitEvent(ready));
        return ready;
    }

    public Application getApplication() {
        return AppContext.app;
    }

    public String getUserId() {
        return IMGlobalState.getUserId();
    }

    public String getMyIcon() {
        return myIcon;
    }

    public void setMyIcon(String icon) {
        myIcon = icon == null ? "" : icon;
    }

    /** Signs the IM user out: the user, token and requests still waiting for an answer go. */
    public void logout() {
        IMGlobalState.setUserInfo("", "", IMGlobalState.getEnv());
        IMGlobalState.clearPendingRequests();
        myIcon = "";
        EventBus.getDefault().removeStickyEvent(IMInitEvent.class);
    }
}
