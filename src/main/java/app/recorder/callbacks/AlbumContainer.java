/*
 * Contract for an album page that lives inside a fragment. It exposes that fragment, takes video
 * and photo selections, search, progress and send actions, and controls loading, reset and
 * teardown.
 */
package app.recorder.callbacks;

import androidx.fragment.app.Fragment;

import app.media2.MediaLoadResult;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

public interface AlbumContainer<T extends Fragment> {

    T getFragment();

    void addVideo(Video video);

    void selectVideo(Video video);

    void setSearchKeyword(String keyword);

    /**
     * Called by the album home header click when the current page is an album fragment.
     */
    void showAlbumList();

    void setListener(MediaLoadResult listener);

    void clearSelection();

    /**
     * Called by the album home send button on the current page.
     */
    void onSendClick();

    void resetState();

    void stop();

    void setProgress(float progress);

    void onPreviewStart();

    int getCount();

    void updateCounter();

    boolean isPhotoSelected(Photo item);

    void selectPhoto(Photo item, boolean select);

    int indexOfPhoto(Photo item);

    void removePhoto(Photo item);

    void release();

    boolean hasSelection();

    void applyChooseParams(MMChooseMediaParams params);

    void loadAlbums();
}
