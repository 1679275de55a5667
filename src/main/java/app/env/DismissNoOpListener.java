/*
 * A dialog dismiss listener that does nothing when the dialog closes.
 */
package app.env;

import android.content.DialogInterface;

public final class DismissNoOpListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Do nothing here!
    }
}
