/*
 * Turns a media-store cursor into albums on a background thread and then hands them to a listener.
 * First it reads the video and image thumbnail tables into id-keyed maps. Then it walks the main
 * cursor, building per-bucket albums plus aggregate albums for all media, images and videos.
 * onSuccess updates the load flags on the shared MediaLoaderCallbacks and passes the result to the
 * listener if it is still alive. Both onSuccess and onFailure close the cursor.
 */
package app.media2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import album.Album;
import collection.LongKeyMap;
import app.handler.TaskRegistry;
import loader.LoaderManager2;
import com.galravan.photonim.imbase.utils.StringUtils;

import com.mm.recorduisdk.recorder.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaLoadTask extends TaskRegistry.AsyncTask2 {
    public final MediaLoaderCallbacks callbacks;
    /**
     * Result cursor of the media query; the task reads it in the background and closes it once it
     * finishes.
     */
    public final Cursor cursor;

    public MediaLoadTask(MediaLoaderCallbacks callbacks, Cursor cursor) {
        this.callbacks = callbacks;
        this.cursor = cursor;
    }

    @Override
    public final Object loadInBackground() throws Exception {
        MediaLoaderCallbacks callbacks = this.callbacks;
        // Maps a video id to a thumbnail path. If the context has been collected, the map stays
        // empty and every video gets a null thumbnail.
        LongKeyMap<String> videoThumbs = new LongKeyMap<>();
        Context context = callbacks.contextRef.get();
        if (context != null) {
            Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] columns = {"video_id", "_data"};
            Cursor thumbCursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (thumbCursor != null) {
                while (thumbCursor.moveToNext()) {
                    long videoId = MediaLoaderCallbacks.getLongColumn(thumbCursor, "video_id");
                    String thumbPath = MediaLoaderCallbacks.getStringColumn(thumbCursor, "_data");
                    if (!TextUtils.isEmpty(thumbPath)) {
                        File file = new File(thumbPath);
                        // Thumbnail rows whose file is gone or zero-length are skipped, so the
                        // cover later falls back to the media file itself.
                        if (file.exists() && file.length() > 0) {
                            videoThumbs.put(videoId, thumbPath);
                        }
                    }
                }
                thumbCursor.close();
            }
        }
        // Built the same way as the video map but keyed by image_id; it gets its own context
        // lookup because the reference may have cleared in between.
        LongKeyMap<String> imageThumbs = new LongKeyMap<>();
        Context imageContext = callbacks.contextRef.get();
        if (imageContext != null) {
            Uri imageUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] imageColumns = {"_id", "image_id", "_data"};
            Cursor imageThumbCursor = imageContext.getContentResolver().query(imageUri, imageColumns, null, null, null);
            if (imageThumbCursor != null) {
                while (imageThumbCursor.moveToNext()) {
                    long imageId = MediaLoaderCallbacks.getLongColumn(imageThumbCursor, "image_id");
                    String imageThumbPath = MediaLoaderCallbacks.getStringColumn(imageThumbCursor, "_data");
                    if (!TextUtils.isEmpty(imageThumbPath)) {
                        File imageFile = new File(imageThumbPath);
                        if (imageFile.exists() && imageFile.length() > 0) {
                            imageThumbs.put(imageId, imageThumbPath);
                        }
                    }
                }
                imageThumbCursor.close();
            }
        }
        MediaLoadResult mediaLoadResult = new MediaLoadResult();
        ArrayList<Album> allAlbums = new ArrayList<>();
        ArrayList<Album> imageAlbums = new ArrayList<>();
        ArrayList<Album> videoAlbums = new ArrayList<>();
        Cursor cursor = this.cursor;
        // A closed or empty cursor yields empty album lists, without any aggregate albums.
        if (!cursor.isClosed() && cursor.moveToFirst()) {
            Album allAlbum = new Album();
            allAlbum.id = "ALL";
            allAlbum.name = "相册";
            Album videoAlbum = new Album();
            videoAlbum.id = "视频";
            videoAlbum.name = "视频";
            Album imageAlbum = new Album();
            imageAlbum.id = "照片";
            imageAlbum.name = "影集";
            // The aggregate all-media and image albums sit at index 0 of their lists, and
            // per-bucket albums follow in the order their buckets first appear in the cursor.
            allAlbums.add(0, allAlbum);
            imageAlbums.add(0, imageAlbum);
            do {
                String path = MediaLoaderCallbacks.getStringColumn(cursor, "_data");
                Photo photo = null;
                if (!StringUtils.isEmpty(path)) {
                    String mimeType = MediaLoaderCallbacks.getStringColumn(cursor, "mime_type");
                    // An .mp4 extension overrides the stored MIME type, so such a file counts as
                    // video whatever type the store reports.
                    if ("mp4".equals(MimeTypeMap.getFileExtensionFromUrl(path))) {
                        mimeType = "video/mp4";
                    }
                    boolean isImage = TextUtils.equals(mimeType, "image/jpg") || TextUtils.equals(mimeType, "image/jpeg") || TextUtils.equals(mimeType, "image/png") || TextUtils.equals(mimeType, "image/gif") || TextUtils.equals(mimeType, "image/webp") || TextUtils.equals(mimeType, "image/heif") || TextUtils.equals(mimeType, "image/heic");
                    boolean isVideo = TextUtils.equals(mimeType, "video/mp4");
                    boolean isGif = TextUtils.equals(mimeType, "image/gif");
                    // GIFs pass the image test but are excluded here. A GIF, like any unlisted
                    // type such as video/3gpp, leaves photo null, so the row is skipped.
                    if ((isImage && !isGif) || isVideo) {
                        photo = new Photo();
                        photo.id = MediaLoaderCallbacks.getLongColumn(cursor, "_id");
                        photo.path = path;
                        photo.sourcePath = path;
                        photo.mimeType = mimeType;
                        // 1 = image, 2 = video
                        if (isImage) {
                            photo.type = 1;
                        } else {
                            photo.type = 2;
                        }
                    }
                }
                if (photo != null) {
                    File photoFile = new File(photo.path);
                    // Rows whose file is missing or empty on disk are dropped, even though the
                    // query already required a size above zero.
                    if (photoFile.exists() && photoFile.length() > 0) {
                        if (photo.type == 1) {
                            int columnIndex = cursor.getColumnIndex("width");
                            // A missing column gives -1, which forces the file-header read below.
                            int width = columnIndex >= 0 ? cursor.getInt(columnIndex) : -1;
                            int heightIndex = cursor.getColumnIndex("height");
                            int height = heightIndex >= 0 ? cursor.getInt(heightIndex) : -1;
                            boolean isLongImage = true;
                            if (width <= 0 || height <= 0) {
                                // Size missing from the media store: read it from the file header
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                // With inJustDecodeBounds set, decodeFile fills only outWidth and
                                // outHeight and allocates no pixels.
                                BitmapFactory.decodeFile(photo.path, options);
                                width = options.outWidth;
                                height = options.outHeight;
                            }
                            photo.width = width;
                            photo.height = height;
                            // An image is long when either side divided by the other is strictly
                            // between 3.1 and 60. For example, 1080x4000 gives 4000/1080 ≈ 3.70,
                            // so it is long. 1080x1920 gives 1.78 one way and 0.56 the other, so
                            // it is not. A zero side is never long.
                            if (!(height == 0 || width == 0)) {
                                float heightValue = (float) height;
                                float widthValue = (float) width;
                                float heightRatio = heightValue / widthValue;
                                if (!(heightRatio > 3.1f && heightRatio < 60.0f)) {
                                    float widthRatio = widthValue / heightValue;
                                    if (!(widthRatio > 3.1f && widthRatio < 60.0f)) {
                                        isLongImage = false;
                                    }
                                }
                            } else {
                                isLongImage = false;
                            }
                            photo.isLongImage = isLongImage;
                            photo.thumbPath = imageThumbs.get((int) photo.id, null);
                        } else {
                            // Videos keep their stored duration and skip the dimension and
                            // long-image checks.
                            photo.duration = MediaLoaderCallbacks.getLongColumn(cursor, "duration");
                            photo.thumbPath = videoThumbs.get((int) photo.id, null);
                        }
                        photo.size = MediaLoaderCallbacks.getLongColumn(cursor, "_size");
                        photo.dateAdded = MediaLoaderCallbacks.getLongColumn(cursor, "date_added");
                        photo.bucketId = MediaLoaderCallbacks.getStringColumn(cursor, "bucket_id");
                        photo.bucketName = MediaLoaderCallbacks.getStringColumn(cursor, "bucket_display_name");
                        // A row gets two separate Album objects because its bucket may need an
                        // entry both in allAlbums and in imageAlbums. contains and indexOf find an
                        // existing bucket through Album's equals method, scanning the list once
                        // per row.
                        Album bucketAlbum = new Album();
                        bucketAlbum.id = photo.bucketId;
                        bucketAlbum.name = photo.bucketName;
                        Album imageBucketAlbum = new Album();
                        imageBucketAlbum.id = photo.bucketId;
                        imageBucketAlbum.name = photo.bucketName;
                        if (allAlbums.contains(bucketAlbum)) {
                            allAlbums.get(allAlbums.indexOf(bucketAlbum)).photos.add(photo);
                        } else {
                            // A new bucket's cover is the thumbnail of its first photo in cursor
                            // order, or the photo's own path when it has no thumbnail.
                            bucketAlbum.coverPath = TextUtils.isEmpty(photo.thumbPath) ? photo.path : photo.thumbPath;
                            bucketAlbum.photos.add(photo);
                            allAlbums.add(bucketAlbum);
                        }
                        // Videos join only the video aggregate and their per-bucket all-media
                        // album; images also join a per-bucket album in imageAlbums.
                        if (photo.type == 2) {
                            videoAlbum.photos.add(photo);
                        } else {
                            imageAlbum.photos.add(photo);
                            if (imageAlbums.contains(imageBucketAlbum)) {
                                imageAlbums.get(imageAlbums.indexOf(imageBucketAlbum)).photos.add(photo);
                            } else {
                                if (TextUtils.isEmpty(photo.thumbPath)) {
                                    path = photo.path;
                                } else {
                                    path = photo.thumbPath;
                                }
                                imageBucketAlbum.coverPath = path;
                                imageBucketAlbum.photos.add(photo);
                                imageAlbums.add(imageBucketAlbum);
                            }
                        }
                        allAlbum.photos.add(photo);
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
            // finishLoading runs only on the three aggregate albums, after every row has been
            // added.
            videoAlbum.finishLoading();
            imageAlbum.finishLoading();
            allAlbum.finishLoading();
            // The video list holds just the single video aggregate album.
            videoAlbums.add(videoAlbum);
            mediaLoadResult.albums = allAlbums;
            mediaLoadResult.videoAlbums = videoAlbums;
        } else {
            mediaLoadResult.albums = allAlbums;
            mediaLoadResult.videoAlbums = videoAlbums;
        }
        return mediaLoadResult;
    }

    @Override
    public final void onFailure(Exception e) {
        ConcurrentHashMap tasks = TaskRegistry.tasks;
        // Closes the cursor on failure too, so the query's resources are released.
        cursor.close();
    }

    @Override
    public final void onSuccess(Object obj) {
        MediaLoadResult mediaLoadResult = (MediaLoadResult) obj;
        MediaLoaderCallbacks callbacks = this.callbacks;
        // On a repeat load, the loader manager is reset before the new result is delivered.
        if (callbacks.loadedOnce) {
            LoaderManager2 loaderManager = callbacks.loaderManager;
            if (loaderManager != null) {
                loaderManager.reset();
            }
        }
        // The loading flag is cleared before delivery, even when the listener has been collected
        // and nothing is delivered.
        callbacks.isLoading = false;
        MediaLoaderCallbacks.MediaLoadListener mediaLoadListener = callbacks.listenerRef.get();
        // fromCache copies loadedOnce before this delivery changes it, so it reports the state
        // from earlier loads.
        mediaLoadResult.fromCache = callbacks.loadedOnce;
        if (mediaLoadListener != null) {
            mediaLoadListener.onLoaded(mediaLoadResult);
            // loadedOnce is set only when a listener actually received the result.
            callbacks.loadedOnce = true;
        }
        cursor.close();
    }
}
