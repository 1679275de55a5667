/*
 * Decodes image files on a background thread and cycles through the item list one image at a time.
 * The imgDec thread decodes the item at cursor, appends the result to readyQueue, notifies,
 * advances cursor and then waits. pollDecoded takes the oldest result and wakes the thread to
 * decode the next item, so the thread stays about one image ahead. items, readyQueue and cursor
 * are shared through lock, which setItems and clearQueue also use to reset the cycle.
 */
package photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ImageDecodeQueue {

    /**
     * Decoded results waiting for pollDecoded, oldest first; every read and write of it happens
     * inside synchronized (lock).
     */
    public final LinkedList<ImageItem> readyQueue = new LinkedList();
    public final ArrayList<ImageItem> items = new ArrayList();
    public boolean stopped = false;
    public final Object lock = new Object();
    /**
     * Index of the next item to decode; it wraps modulo items.size(), e.g. with 3 items it runs 0,
     * 1, 2, 0.
     */
    public int cursor = 0;

    public ImageDecodeQueue() {
        // The decoder thread starts as soon as the object is built, and its loop ends only when
        // stopped is true.
        new Thread(new Runnable() {

            @Override
            public final void run() {
                while (!stopped) {
                    // decode until stopped
                    if (items != null && items.size() > 0) {
                        try {
                            synchronized (lock) {
                                // The size is checked again under the lock because setItems may
                                // have emptied the list after the unlocked check; continue goes
                                // back to the outer loop.
                                if (items.size() <= 0) continue;
                                ImageItem item = decodeItem(items.get(cursor));
                                if (item != null) {
                                    readyQueue.addLast(item);
                                    lock.notifyAll();
                                    // Cursor advances before the wait, so the next wake-up decodes
                                    // the following item; the wait releases lock until
                                    // pollDecoded, setItems or clearQueue notifies.
                                    cursor = (cursor + 1) % items.size();
                                    lock.wait();
                                } else {
                                    MDLog.e("ImageMove", "Decoder iamge [" + items.get(cursor) + "] failed !");
                                    // A failed decode skips that item and goes straight on to the
                                    // next one without waiting.
                                    cursor = (cursor + 1) % items.size();
                                }
                            }
                        } catch (InterruptedException e) {
                            MDLog.e("ImageMove", "Decoder image [" + items.get(cursor) + "] may be error !", e);
                        }
                    } else {
                        try {
                            synchronized (lock) {
                                // With no items, the thread sleeps until setItems provides some or
                                // another notify arrives.
                                lock.wait();
                            }
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }, "imgDec").start();
    }

    /**
     * Returns the oldest decoded image, or null if the list is empty or nothing became ready in
     * time.
     */
    public final ImageItem pollDecoded() {
        synchronized (lock) {
            // if list is empty, return null
            if (items.size() > 0) {
                // Wakes the decoder so it starts the next image while this call takes one.
                lock.notifyAll();
                /**
                 * if readyQueue is empty, wake the decoder and wait briefly
                 */
                if (readyQueue.size() <= 0) {
                    try {
                        // Waits at most 200 ms; null afterwards means nothing was decoded in time,
                        // not that the cycle has ended.
                        lock.wait(200);
                    } catch (InterruptedException e) {
                        MDLog.printErrStackTrace("ImageMove", e);
                    }
                }

                if (readyQueue.size() > 0) {
                    return readyQueue.pollFirst();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Decodes synchronously on the caller's thread and leaves readyQueue and cursor untouched;
     * returns null if the list is empty or index is past the end.
     */
    public synchronized final ImageItem decodeAt(int index) {
        if (items == null || items.size() <= 0 || index >= items.size()) return null;
        return (decodeItem(items.get(index), index));
    }

    /**
     * decode a special image item
     */
    public final ImageItem decodeItem(final ImageItem item) {
        // Tags the result with the current cursor, which equals the item's index when the decoder
        // thread calls this.
        return decodeItem(item, cursor);
    }

    /**
     * Returns null when the file cannot be decoded, e.g. if it is missing or unreadable.
     */
    private ImageItem decodeItem(final ImageItem item, final int index) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Downscales while decoding, e.g. 4 gives a quarter of the width and height.
        opt.inSampleSize = item.sampleSize;
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(item.path, opt);
        if (bitmap != null) {
            if (item.rotation != 0) {
                Matrix mtx = new Matrix();
                mtx.postRotate(item.rotation);
                // e.g. a rotation of 90 gives a result with width and height swapped; filter true
                // smooths the resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            }
            // The result is tagged with the given index.
            return new ImageItem(bitmap, index);
        } else {
            return null;
        }
    }

    public final void setItems(List<ImageItem> arr) {
        // A null list is ignored, and the current items are kept.
        if (arr == null) return;
        synchronized (lock) {
            // The items are copied into the list; cursor restarts at the first one, and earlier
            // results stay in readyQueue until clearQueue drops them.
            items.clear();
            for (ImageItem item : arr) items.add(item);
            cursor = 0;
            if (items != null && arr.size() > 0) lock.notifyAll();
        }
    }

    public final void clearQueue() {
        synchronized (lock) {
            // Only the ready results are dropped; the items stay, and the notify lets a waiting
            // decoder resume from index 0.
            if (items != null) readyQueue.clear();
            cursor = 0;
            lock.notifyAll();
        }
    }
}
