/*
 * Keeps a per-install identifier in a file under the app's private files directory. The first call
 * writes a random UUID there if the file is missing, then reads the whole file back and caches it
 * in a static field.
 */
package deviceid;

import app.device.MediaUtils;

import android.text.TextUtils;

import base.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallIdStore {

    public static final String fileName = MediaUtils.runCodedCommand(new byte[] {});
    public static String installID = null;
    
    public static String getInstallId() {
        if (installID == null){
            File root = AppContext.getContext().getFilesDir();
            File desFile = new File(root, fileName);
            try {
                RandomAccessFile raf = null;
                // A new UUID is written only when the file is missing, so the content of an
                // existing file is reused across launches whatever it holds.
                if (!desFile.exists()){
                    FileOutputStream fos = new FileOutputStream(desFile);
                    String uuid_str = UUID.randomUUID().toString();
                    fos.write(uuid_str.getBytes());
                    fos.close();
                }
                raf = new RandomAccessFile(desFile, MediaUtils.runCodedCommand(
                        new byte[] {}));
                byte[] data = new byte[(int) raf.length()];
                raf.readFully(data);
                raf.close();
                installID = new String(data);
            } catch (Exception e) {
                // I/O failures are rethrown unchecked, so callers get an exception rather than an
                // empty id.
                throw new RuntimeException(e);
            }
        }
        return TextUtils.isEmpty(installID)?"":installID;
    }

}
