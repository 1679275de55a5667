package androidx.datastore.preferences.protobuf;

import android.util.Log;
import android.view.View;

/**
 * View lookup and debug log helpers shared by the app's views and adapters.
 */
public final class c1_2 {
    private static final String TAG = "Gartalor";

    private c1_2() {
    }

    /** The child of root with this id, or null when root has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T F(int id, View root) {
        return (T) root.findViewById(id);
    }

    /** Writes a debug message. */
    public static void s(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
