// Plain stand-in for the face-verification SDK's flow starter (baseverify; an outside service that
// no registry serves). The face flow opens the app's face scan screen with the ext params as
// extras; the SDK's document (OCR) screens are not part of this app, so a document flow does not
// start (false).
package baseverify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public final class BaseVerifier {
    private BaseVerifier() {
    }

    /** Opens the face scan screen; false when it cannot be opened. */
    public static boolean startClientVerify(Context context, Map extParams) {
        Intent intent = new Intent().setClassName(context, "app.face.ui.ToygerActivity");
        if (extParams != null) {
            for (Object entry : extParams.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean startDocVerify(Context context, Map extParams) {
        return false;
    }

    public static boolean startNewDocVerify(Context context, Map extParams) {
        return false;
    }
}
