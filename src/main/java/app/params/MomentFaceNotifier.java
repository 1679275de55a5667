/*
 * Observable that passes a changed face to its observers. A single shared instance lives in
 * NotifierHolder.
 */
package app.params;

import com.mm.recorduisdk.bean.MomentFace;

import java.util.Observable;

public final class MomentFaceNotifier extends Observable {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }

    public static final class NotifierHolder {
        public static final MomentFaceNotifier instance = new MomentFaceNotifier();
    }

    public final void notifyFaceChanged(MomentFace face) {
        synchronized (this) {
            // setChanged must come first, otherwise notifyObservers sends nothing.
            setChanged();
            notifyObservers(face);
        }
    }
}
