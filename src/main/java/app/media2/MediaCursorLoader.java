/*
 * Builds a cursor loader over the external media-store files table that returns the projection
 * columns, newest first, for rows with a non-zero size. The type argument picks the rows: 1 gives
 * images only, 2 gives videos only, and any other value gives both.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class MediaCursorLoader extends CursorLoader {
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    public static final String[] projection = {"_id", "_size", "date_added", "_data", "mime_type", "bucket_id", "bucket_display_name", "duration", "width", "height"};

    public MediaCursorLoader(Context context, int type) {
        super(context);
        setUri(filesUri);
        setProjection(projection);
        setSortOrder("date_added DESC");
        String selection = "(media_type=?) AND _size>0";
        String[] selectionArgs;
        // media_type 1 = image, 3 = video
        if (type != 1) {
            if (type != 2) {
                selectionArgs = new String[]{"1", "3"};
                // Any other type, for example 0, needs a second placeholder so that both
                // media_type values 1 and 3 match.
                selection = "(media_type=? OR media_type=?) AND _size>0";
            } else {
                selectionArgs = new String[]{"3"};
            }
        } else {
            selectionArgs = new String[]{"1"};
        }
        setSelection(selection);
        setSelectionArgs(selectionArgs);
    }
}
