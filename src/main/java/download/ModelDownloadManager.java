// Stand-in for the model downloader of the maker's resource-downloader SDK (com.talvetra.resdownloader, no
// registry serves it, and its model server can't be reached here): a prepare request is answered on a
// background thread with each asked model id marked not ready, since no model can be fetched.
package download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.prepare.PrepareListener;
import remoteconfig.RemoteConfig;

public final class ModelDownloadManager {
    private static final ModelDownloadManager INSTANCE = new ModelDownloadManager();

    private Context context;
    private RemoteConfig config;

    public static ModelDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and the remote config the models would be fetched with. */
    public synchronized void init(Context context, RemoteConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public void prepare(final PrepareListener listener, final int... ids) {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Integer, Boolean> result = new HashMap<>();
                for (int id : ids) {
                    result.put(id, Boolean.FALSE);
                }
                listener.onPrepared(result);
            }
        }, "model-prepare").start();
    }
}
