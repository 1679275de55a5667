/*
 * Holds one process-wide mutable Bundle, null until some code assigns it.
 */
package app.autotrack.util;

import android.os.Bundle;

public final class BundleHolder {

    public static Bundle bundle;
}
