/*
 * Process-wide queue of pending uploads, which UploadTask copies and walks. Both adds, the lookup
 * and clear take lock before touching the item list. nextId is tracked apart from the list and
 * never decreases.
 */
package upload;

import com.veldavan.face.config.OSSConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class UploadQueue {

    public static final UploadQueue INSTANCE = new UploadQueue();
    /**
     * clear replaces this list rather than emptying it, so a list reference taken earlier keeps
     * its old items.
     */
    public ArrayList<UploadItem> items = new ArrayList<>();
    /**
     * Ids start at 1000. Adding id 1005 moves it to 1006; adding 1000 moves it to 1001, because
     * it always ends one past the highest id added.
     */
    public final AtomicInteger nextId = new AtomicInteger(1000);
    public final Object lock = new Object();

    public static final class UploadItem {

        public final int id;
        public final String category;
        public final String fileName;
        public final byte[] fileContent;
        public final OSSConfig ossConfig;

        public UploadItem(int id, String category, String fileName, byte[] fileContent, OSSConfig ossConfig) {
            this.id = id;
            this.category = category;
            this.fileName = fileName;
            this.fileContent = fileContent;
            this.ossConfig = ossConfig;
        }
    }

    public interface UploadListener {
        /**
         * UploadTask keeps the value returned by the last success or error call, and skips
         * onFinish if that value is true.
         */
        boolean onUploadSuccess(int id, String category, String fileName);

        boolean onUploadError(int id, String category, String fileName, String message);

        /**
         * total is the queue's item count read when the run ends, and successCount counts the
         * items whose result was TRUE.
         */
        void onFinish(int total, int successCount);
    }

    public final void add(int id, String category, String fileName, byte[] fileContent, OSSConfig ossConfig) {
        synchronized (this.lock) {
            this.items.add(new UploadItem(id, category, fileName, fileContent, ossConfig));
        }
        // Raised outside the list lock. Taking the max keeps the counter from moving back when a
        // lower id is added.
        this.nextId.accumulateAndGet(id + 1, Math::max);
    }

    public final void add(UploadItem uploadItem) {
        if (uploadItem != null) {
            synchronized (this.lock) {
                this.items.add(uploadItem);
            }
            this.nextId.accumulateAndGet(uploadItem.id + 1, Math::max);
        }
    }

    public final String getFileName(int id) {
        // Stays the empty string when no item has the id. With duplicate ids, the item added
        // earliest wins.
        String fileName = "";
        synchronized (this.lock) {
            Iterator<UploadItem> iterator = this.items.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    UploadItem item = iterator.next();
                    if (item.id == id) {
                        fileName = item.fileName;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return fileName;
    }

    public final void clear() {
        synchronized (this.lock) {
            this.items = new ArrayList<>();
        }
    }
}
