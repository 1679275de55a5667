/*
 * Holds the state a media load shares with MediaLoadTask: weak references to the hosting activity
 * and listener, the activity's loader manager, the loader id, and the loading flags. Its static
 * helpers read a cursor column by name and return -1 or null when the column is absent.
 */
package app.media2;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.l_2;

import loader.LoaderManager2;

import java.lang.ref.WeakReference;

public final class MediaLoaderCallbacks implements LoaderManager2.LoaderCallbacks<Cursor> {
    public final WeakReference<Context> contextRef;
    public boolean isLoading = false;
    public final WeakReference<MediaLoadListener> listenerRef;
    public final LoaderManager2 loaderManager;
    /**
     * Starts true; MediaLoadTask reads it to choose the loader reset and the fromCache value.
     */
    public boolean loadedOnce = true;
    public int loaderId = 3;

    public interface MediaLoadListener {
        void onStart();

        void onLoaded(MediaLoadResult mediaLoadResult);
    }

    public MediaLoaderCallbacks(int loaderId, l_2 activity, MediaLoadListener listener) {
        // A loaderId of 0 keeps the default id 3.
        if (loaderId != 0) {
            this.loaderId = loaderId;
        }
        // Because these are weak references, get() can return null, and callers check for that
        // before using them.
        this.contextRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public static long getLongColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getLong(columnIndex);
        }
        return -1L;
    }

    public static String getStringColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getString(columnIndex);
        }
        return null;
    }
}
