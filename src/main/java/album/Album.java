package album;

import android.text.TextUtils;

import com.mm.recorduisdk.recorder.model.Photo;

import java.util.ArrayList;

/**
 * One album of the media picker: a device bucket or one of the built-in ones (all media, videos,
 * images). Two albums are the same when their ids are.
 */
public class Album {
    public String id;
    public String name;
    public String coverPath;
    public final ArrayList<Photo> photos = new ArrayList<>();

    /** Called once all photos were added: an album without a cover takes its first photo's. */
    public void finishLoading() {
        if (TextUtils.isEmpty(coverPath) && !photos.isEmpty()) {
            Photo first = photos.get(0);
            coverPath = TextUtils.isEmpty(first.thumbPath) ? first.path : first.thumbPath;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        return TextUtils.equals(id, ((Album) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
