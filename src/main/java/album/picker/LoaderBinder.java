/*
 * Starts the media loader for the chosen media type and forwards its results to the attached
 * fragment. startLoader creates MediaLoaderCallbacks, registers a MediaCursorLoader under id 2
 * when none exists yet, and subscribes the callbacks as its observer for the manager's lifecycle
 * owner; onLoaded then passes each result to fragment.setListener. fragment must be set before
 * startLoader runs, and its context must be a FragmentActivity.
 */
package album.picker;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.recorder.callbacks.RecordViewCallbacks;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import app.media2.MediaCursorLoader;
import app.media2.MediaLoadResult;
import app.media2.MediaLoaderCallbacks;

import java.lang.reflect.Modifier;

public final class LoaderBinder implements MediaLoaderCallbacks.MediaLoadListener {
    public RecordViewCallbacks fragment;

    public final MMChooseMediaParams params;
    public MediaLoaderCallbacks loader;

    public LoaderBinder(MMChooseMediaParams params) {
        this.params = params;
    }

    @Override
    public final void onLoaded(MediaLoadResult result) {
        this.fragment.setListener(result);
    }

    @Override
    public final void onStart() {
    }

    // Starts loader id 2, following the LoaderManager initLoader flow
    public final void startLoader() {
        // Keeps the new callbacks in loader; when they have no loaderManager, nothing else
        // happens.
        MediaLoaderCallbacks callbacks = new MediaLoaderCallbacks(this.params.mediaType, (FragmentActivity) this.fragment.getContext(), this);
        this.loader = callbacks;
        g1.a_2 loaderManager = callbacks.loaderManager;
        if (loaderManager != null) {
            g1.b manager = (g1.b) loaderManager;
            g1.b.c_2 viewModel = manager.b_4;
            // b is set true only inside the try below while a loader is built, so a call made
            // during creation fails; a call off the main thread fails too.
            if (viewModel.b) {
                throw new IllegalStateException("Called while creating a loader");
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("initLoader must be called on the main thread");
            }
            y.h_2<g1.b.a_2> loaders = viewModel.a;
            MediaCursorLoader cursorLoader = null;
            // When no entry exists under id 2, one is created; otherwise the existing entry only
            // gets a fresh observer.
            g1.b.a_2 info = (g1.b.a_2) loaders.d(2, null);
            LifecycleOwner owner = manager.a;
            if (info == null) {
                g1.b.a_2 newInfo;
                try {
                    // Resetting the flag in finally keeps a failed creation from rejecting every
                    // later call.
                    viewModel.b = true;
                    Context ctx = callbacks.contextRef.get();
                    if (ctx != null) {
                        // With no context from contextRef the loader stays null and the next check
                        // throws.
                        cursorLoader = new MediaCursorLoader(ctx, callbacks.loaderId);
                    }
                    if (cursorLoader == null) {
                        throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
                    }
                    if (MediaCursorLoader.class.isMemberClass() && !Modifier.isStatic(MediaCursorLoader.class.getModifiers())) {
                        throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: " + cursorLoader);
                    }
                    newInfo = new g1.b.a_2<>(cursorLoader);
                    loaders.f(2, newInfo);
                } finally {
                    viewModel.b = false;
                }
                // Observes with the owner, then removes any previous observer so only the new one
                // stays attached, and records the owner and observer on the entry.
                g1.b.b_2 observer = new g1.b.b_2<>(newInfo.c, callbacks);
                newInfo.observe(owner, observer);
                g1.b.b_2 oldObserver = newInfo.e;
                if (oldObserver != null) {
                    newInfo.removeObserver(oldObserver);
                }
                newInfo.d = owner;
                newInfo.e = observer;
            } else {
                g1.b.b_2 observer = new g1.b.b_2<>(info.c, callbacks);
                info.observe(owner, observer);
                g1.b.b_2 oldObserver = info.e;
                if (oldObserver != null) {
                    info.removeObserver(oldObserver);
                }
                info.d = owner;
                info.e = observer;
            }
        }
    }
}
