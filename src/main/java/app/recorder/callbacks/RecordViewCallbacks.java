/*
 * Callbacks a record view offers for restoring state, giving its context, taking a load listener
 * and stopping.
 */
package app.recorder.callbacks;

import android.content.Context;
import android.os.Bundle;

import app.media2.MediaLoadResult;

public interface RecordViewCallbacks {

    void restoreState(Bundle bundle);

    Context getContext();

    void setListener(MediaLoadResult listener);

    void onStop(int reason);
}
