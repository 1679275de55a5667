/*
 * CursorLoader that queries the device's external audio store for MP3 files, newest first. It
 * returns id, title, album, artist, file path, size and duration.
 */
package music.picker;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

public final class MusicCursorLoader extends CursorLoader {

    public MusicCursorLoader(Context context) {
        super(context);
        setProjection(new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION
        });
        setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // The MIME type is bound through the ? placeholder, so only rows whose type equals
        // audio/mpeg are returned.
        setSelection(MediaStore.Audio.Media.MIME_TYPE + "=?");
        setSelectionArgs(new String[]{"audio/mpeg"});
    }
}
