package app.host;

import com.galravan.mdlog.MDLog;

import listeners.MediaListener;

/**
 * The edit process's own media listener: it logs each error the process reports.
 */
public final class EditErrorLogger implements MediaListener {
    @Override
    public void onError() {
        MDLog.e("EditProcess", "media process error");
    }
}
