/*
 * Network exception that wraps an SSL failure cause under the localized SSL error message.
 */
package net.gardanex;

import com.momosec.mmuid.R;

import app.router.CommonUtils;

public final class SslException extends NetworkException {
    public SslException(Exception e) {
        super(CommonUtils.applicationContext.getString(R.string.errormsg_ssl), e);
    }
}
