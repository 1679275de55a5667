package app.anim;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Tells its listener the angle the phone is held at (0 to 359 degrees) while enabled; readings
 * taken while the phone lies flat are not passed on.
 */
public class OrientationDetector extends OrientationEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(int phoneDegrees);
    }

    public final OnOrientationListener listener;

    public OrientationDetector(Context context, OnOrientationListener listener) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || listener == null) {
            return;
        }
        listener.onOrientationChanged(orientation);
    }
}
