/*
 * Immutable holder that wraps one Android Context in a public final field.
 */
package app.license;

import android.content.Context;

public final class LicenseContext
{
    public final Context context;

    public LicenseContext(Context context)
    {
        this.context = context;
    }
}
