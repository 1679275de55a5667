/*
 * Network exception for timeouts. It carries the localized timeout message from the application
 * context and has no cause.
 */
package net.gardanex;

import com.momosec.mmuid.R;

import app.router.CommonUtils;

public final class NetworkTimeoutException extends NetworkException {

    public NetworkTimeoutException() {
        super(CommonUtils.applicationContext.getString(R.string.errormsg_network_timeout), null);
    }
}
