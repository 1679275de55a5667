// Plain stand-in for the Honor push SDK's message service (no registry serves it). A device without
// Honor push services never binds to it, so it offers no binder.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
