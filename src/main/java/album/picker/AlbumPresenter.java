/*
 * Builds the album grid's item lists and drives a filter encoder that renders the selected photos.
 * The constructor links the filter chooser and encoder. buildItems turns an album into camera,
 * header, photo and placeholder items and caches them per album, and updateView loads the current
 * items into the adapter. applyMode sets the effect on the shared chooser, and syncPhotoList posts
 * the selected paths to the encoder's renderer, locking the same encoder that the constructor
 * locks.
 */
package album.picker;

import android.os.Message;

import com.galravan.mdlog.MDLog;
import com.mm.player.PlayerHelper;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.AlbumFragment;
import com.dorviria.mcamera.mask.TransFieldGroupFilterChooser;

import app.animate.LiveAnimate;
import app.recorder.callbacks.AlbumContainer;
import app.media.camera.FilterTimingListener;
import app.media.camera.ImageMoveEncoder;
import base.AppContext;
import album.Album;
import items.CameraItem;
import items.EmptyItem;
import items.HeaderItem;
import items.PhotoCementItem;
import app.paramsettings.listeners.PhotoLiveDirProvider;
import app.paramsettings.listeners.SdkDemoApplication;
import mvp.Presenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AlbumPresenter extends BaseChooseMediaPresenter implements Presenter {
    /**
     * Number of photos in the "ALL" album placed before the divider header; at zero no divider is
     * added and a camera cell leads the list instead.
     */
    public int headerCount;

    /**
     * Album-to-list cache filled by buildItems; a hit returns the stored list itself, so later
     * photo changes in a cached album do not show up.
     */
    public final HashMap itemCache = new HashMap<>();

    public LiveAnimate mode;
    public final TransFieldGroupFilterChooser filterChooser = new TransFieldGroupFilterChooser();
    public final ImageMoveEncoder filterManager = new ImageMoveEncoder();

    public AlbumPresenter(AlbumContainer<AlbumFragment> container, MMChooseMediaParams params) {
        super(container, params);
        // Holds the encoder's lock while it installs the chooser's video filter, makes the chooser
        // the encoder's effect filter and attaches a timing listener that points back to the
        // encoder.
        synchronized (this.filterManager) {
            this.filterManager.setFilter(this.filterChooser.getVideoProcessFilter());
            this.filterManager.effectFilter = this.filterChooser;
            this.filterChooser.setTransFieldFilterListener(new FilterTimingListener(this.filterManager));
        }
    }

    /**
     * Returns the cached list when there is one; otherwise builds a list, stores it under the
     * album and returns it. An empty album yields at most a camera cell and gets no placeholders.
     */
    @Override
    public final List<CementItem<?>> buildItems(Album album) {
        HashMap cache = this.itemCache;
        List cached = (List) cache.get(album);
        if (cached != null) {
            return cached;
        }
        boolean empty = album.photos.isEmpty();
        MMChooseMediaParams params = this.params;
        ArrayList items;
        if (empty) {
            items = new ArrayList<>();
            if (params.showCamera) {
                items.add(new CameraItem());
            }
        } else {
            ArrayList<Photo> photos = album.photos;
            items = new ArrayList<>(photos.size());
            // Example for the "ALL" album with headerCount 2, showCamera true and five photos:
            // Header, P0, P1, HeaderItem(0), Camera, P2, P3, P4, then six EmptyItems; each photo
            // item carries its index i.
            if ("ALL".equals(album.id)) {
                if (headerCount > 0) {
                    items.add(new HeaderItem());
                } else if (params.showCamera) {
                    items.add(new CameraItem());
                }
                // This branch reads its photos from the first entry of albums; album.photos only
                // decides emptiness and the initial capacity here.
                ArrayList<Photo> allPhotos = ((Album) albums.get(0)).photos;
                for (int i = 0; i < allPhotos.size(); i++) {
                    items.add(new PhotoCementItem(container, this.params, allPhotos.get(i), imageWidth, imageHeight, i));
                    // After the header photos, insert a divider header (and the camera entry)
                    if (i == headerCount - 1) {
                        items.add(new HeaderItem(0));
                        if (params.showCamera) {
                            items.add(new CameraItem());
                        }
                    }
                }
            } else {
                int size = photos.size();
                for (int i = 0; i < size; i++) {
                    items.add(new PhotoCementItem(container, this.params, photos.get(i), imageWidth, imageHeight, i));
                }
            }
            // Trailing placeholder cells
            for (int i = 0; i < 6; i++) {
                items.add(new EmptyItem());
            }
        }
        cache.put(album, items);
        return items;
    }

    /**
     * Does nothing until an adapter is attached. Otherwise it clears the adapter with an empty
     * list, passing its keepScroll setting, then adds the freshly built items; an empty result
     * gets a lone camera cell when params allow one.
     */
    @Override
    public final void updateView() {
        if (adapter != null) {
            List lists = buildCurrentItems();

            if (lists.size() <= 0) {
                MMChooseMediaParams params = this.params;
                if (params != null && params.showCamera) {
                    lists.add(new CameraItem());
                }
            }
            CementAdapter2 adapter = this.adapter;
            boolean keepScroll = adapter.keepScroll;
            adapter.replaceAll((List) Collections.emptyList(), keepScroll);
            this.adapter.addModels(lists);
            lists.size();
        }
    }

    /**
     * Records the mode and turns off holdLastFrame and the watermark on the encoder, then picks
     * the chooser's effect by animateType: 2 gives the soft template, 3 the quick template, 4 the
     * series effect, and any other value right-to-left.
     */
    public final void applyMode(LiveAnimate animate) {
        mode = animate;
        ImageMoveEncoder encoder = this.filterManager;
        encoder.holdLastFrame = false;
        encoder.watermarkEnabled = false;

        int animateTempType = animate.animateType;

        switch (animateTempType) {
            case 2:
                filterChooser.setEffectTemplateSoft(AppContext.getContext(), "");
                break;
            case 3:
                filterChooser.setEffectTemplateQuick(AppContext.getContext(), "", null);
                break;
            case 4: {
                ((SdkDemoApplication.ServiceHolder) PlayerHelper.getResourceGetter()).getClass();
                PhotoLiveDirProvider dirProvider = new PhotoLiveDirProvider();
                dirProvider.getPhotoLiveSrcDir();
                // The Lookup subfolder becomes the lookup path only when the photo-live source
                // directory exists; the series effect is applied either way.
                if (((File) dirProvider.getPhotoLiveSrcDir()).exists()) {
                    filterChooser.setLookupPath(dirProvider.getPhotoLiveSrcDir() + "/show/Lookup");
                }
                filterChooser.setEffectSeries();
                break;
            }
            default:
                filterChooser.setEffectRightToLeft();
        }
    }

    /**
     * Sends the selected photos' paths, in selection order, to the encoder's renderer. Nothing is
     * sent for an empty selection or when the list matches encoder.imagePaths element by element:
     * [a, b] against [a, b] returns early, while [b, a] is posted.
     */
    public final void syncPhotoList() {
        ImageMoveEncoder encoder = this.filterManager;
        ArrayList paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.path);
        }
        synchronized (encoder) {
            if (paths.size() > 0) {
                // Skip the update when the path list equals the current one
                if (encoder.imagePaths != null && paths.size() == encoder.imagePaths.size()) {
                    int i;
                    for (i = 0; i < encoder.imagePaths.size() && ((String) paths.get(i)).equals(encoder.imagePaths.get(i)); i++) {}
                    if (i >= encoder.imagePaths.size()) {
                        MDLog.i("MMEdiaSDK", "Image list is same ass current , no need update !!");
                        return;
                    }
                }
                ArrayList copy = new ArrayList<>();
                for (String path : (ArrayList<String>) paths) {
                    copy.add(path);
                }
                encoder.requestRender();
                Message message = new Message();
                message.what = 1;
                message.obj = copy;
                encoder.renderer.postMessage(3, message);
            }
        }
    }
}
