/*
 * Callback that receives an integer result code together with a Bundle of result data.
 */
package app.callback4;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(int code, Bundle data);
}
