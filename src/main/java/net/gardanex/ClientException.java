/*
 * Checked exception that wraps a cause under the localized client-error message, read from
 * CommonUtils.applicationContext at construction.
 */
package net.gardanex;

import com.momosec.mmuid.R;

import app.router.CommonUtils;

public final class ClientException extends Exception {

    public ClientException(Exception e) {
        super(CommonUtils.applicationContext.getString(R.string.errormsg_client), e);
    }
}
