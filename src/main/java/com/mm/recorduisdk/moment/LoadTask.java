/*
 * Loads the face configuration for a MomentLoader: reads the stored config, fetches and saves a
 * fresh one when the repository reports it outdated, notifies the loader's listeners of the
 * sections, stores the result on the loader, and posts a LoadResultNotifier whose success flag is
 * whether the result is non-null.
 */
package com.mm.recorduisdk.moment;

import app.handler.TaskScheduler;
import moment.FaceGroup;
import app.params.MomentFaceConfigRepo;
import app.params.MomentFaceManager;
import app.moment.FaceSelectionListener;

import java.util.Iterator;

public final class LoadTask implements Runnable {

    public final MomentLoader owner;
    public final MomentLoader.LoadCallback callback;

    public LoadTask(MomentLoader owner, LazyFacePanel.LoaderCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FaceGroup config = null;
        MomentLoader loader = owner;
        // The repository defaults to the MomentFaceManager singleton the first time a load runs.
        if (loader.store == null) {
            loader.store = MomentFaceManager.ManagerHolder.instance;
        }
        MomentFaceConfigRepo store = loader.store;
        // Use the cached config; fetch and cache a fresh one when it is outdated
        synchronized (store.getClass()) {
            try {
                config = store.loadConfig();
            } catch (Exception ignored) {
            }
            if (store.isOutdated(config)) {
                config = store.fetchFromPlayer();
                if (config != null) {
                    try {
                        store.saveConfig(config);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Listeners hear only non-null configs, on this thread, before loader.result is assigned.
        if (config != null && loader.listeners != null) {
            Iterator<FaceSelectionListener> it = loader.listeners.iterator();
            while (it.hasNext()) {
                FaceSelectionListener next = it.next();
                next.onSectionsChanged(config);
            }
        }
        loader.result = config;
        boolean loaded = config != null;
        MomentLoader.LoadCallback<FaceGroup> cb = callback;
        TaskScheduler.post(new LoadResultNotifier(loader, loaded, cb));
    }
}
