package androidx.datastore.preferences.protobuf;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

    /** Writes an error message. */
    public static void D(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Writes a debug message of the values, space-separated (the first is the tag). */
    public static void s(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        Log.d(TAG, sb.toString());
    }

    /** Focuses the edit view and shows the soft keyboard for it. */
    public static void c0(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * The preview sizes the first camera offers (its SurfaceTexture output sizes, as width x
     * height); empty when the device has no camera or its sizes can't be read.
     */
    public static java.util.List<app.geometry.Size2> G(Context context) {
        java.util.List<app.geometry.Size2> sizes = new java.util.ArrayList<>();
        try {
            android.hardware.camera2.CameraManager manager =
                    (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return sizes;
            }
            android.hardware.camera2.params.StreamConfigurationMap map = manager.getCameraCharacteristics(ids[0])
                    .get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                for (android.util.Size size : map.getOutputSizes(android.graphics.SurfaceTexture.class)) {
                    sizes.add(new app.geometry.Size2(size.getWidth(), size.getHeight()));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "camera sizes", e);
        }
        return sizes;
    }
}
