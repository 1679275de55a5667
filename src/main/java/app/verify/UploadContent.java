/*
 * Holds a verification's upload items. Main files go in ossFiles, which addFile fills, and extra
 * files go in extraFiles, which UploadTaskRunner queues only when ready is true. getMessage looks
 * up an item's file name by its id.
 */
package app.verify;

import android.text.TextUtils;

import face.params.ValidateParams;

import com.veldavan.face.config.OSSConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadContent {
    public CopyOnWriteArrayList extraFiles;
    public boolean ready;
    public ValidateParams ossContent;
    public CopyOnWriteArrayList ossFiles;

    public UploadContent() {
        // The literal is non-empty, so both lists are always created.
        if (!TextUtils.isEmpty("FACE")) {
            this.ossFiles = new CopyOnWriteArrayList();
            this.extraFiles = new CopyOnWriteArrayList();
        }
    }

    public final void addFile(int id, String category, String serverFileName, byte[] data, OSSConfig config) {
        this.ossFiles.add(new upload.UploadQueue.UploadItem(id, category, serverFileName, data, config));
    }

    /**
     * Searches ossFiles before extraFiles and returns the fileName of the first match, so a
     * duplicate id resolves to the main file. An unknown id gives an empty string.
     */
    public final String getMessage(int id) {
        CopyOnWriteArrayList<upload.UploadQueue.UploadItem> list = this.ossFiles;
        if (list != null) {
            for (upload.UploadQueue.UploadItem item : list) {
                if (item.id == id) {
                    return item.fileName;
                }
            }
        }
        CopyOnWriteArrayList<upload.UploadQueue.UploadItem> extraList = this.extraFiles;
        if (extraList != null) {
            for (upload.UploadQueue.UploadItem item : extraList) {
                if (item.id == id) {
                    return item.fileName;
                }
            }
        }
        return "";
    }
}
