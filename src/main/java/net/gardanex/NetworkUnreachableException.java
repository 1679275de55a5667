/*
 * Network exception for an unreachable network. It carries the localized message from the
 * application context and has no cause.
 */
package net.gardanex;

import com.momosec.mmuid.R;

import app.router.CommonUtils;

public final class NetworkUnreachableException extends NetworkException {

    public NetworkUnreachableException() {
        super(CommonUtils.applicationContext.getString(R.string.errormsg_network_unfind), null);
    }
}
