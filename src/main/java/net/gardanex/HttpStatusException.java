/*
 * Network exception that carries an HTTP status code. Its message is the localized status-error
 * text followed by the code, which sits between two short strings produced by c1_2.B.
 */
package net.gardanex;

import androidx.datastore.preferences.protobuf.c1_2;
import androidx.datastore.preferences.protobuf.e_2;

import com.momosec.mmuid.R;

import app.router.CommonUtils;

public final class HttpStatusException extends NetworkException {
    /**
     * The -1 default is always overwritten by the constructor with the code it is given.
     */
    public int statusCode = -1;

    public HttpStatusException(final int statusCode) {
        super(CommonUtils.applicationContext.getString(R.string.errormsg_http_statuserror) + c1_2.B(new byte[]{24}) + statusCode + c1_2.B(new byte[]{25}), null);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        final String localizedMessage = this.getLocalizedMessage();
        final String name = HttpStatusException.class.getName();
        // When a message exists, the status code is appended again after it. With no localized
        // message, only the class name is returned.
        if (localizedMessage != null) {
            return e_2.d(name).append(c1_2.B(new byte[]{10, 70})).append(localizedMessage).append(c1_2.B(new byte[]{107}))
                    .append(this.statusCode).append(c1_2.B(new byte[]{109})).toString();
        }
        return name;
    }
}
