/*
 * Creates a MediaDrm object for a fixed scheme UUID and reads one byte-array property whose name
 * is decoded at runtime. It returns the bytes as hex text, or "" when anything throws.
 */
package deviceid;

import app.push3.KeyUtils;
import app.device.MediaUtils;

import android.media.MediaDrm;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class DrmIdTask implements Callable<String> {

    @Override
    public final String call() throws Exception {
        StringBuilder drmstrbuilder = new StringBuilder();
        try {
                MediaDrm mediaDrm = new MediaDrm(
                        new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL));
                byte[] drmId = mediaDrm.getPropertyByteArray(MediaUtils.runCodedCommand(
                        new byte[] {}));
            // A null property adds nothing, so the result is "" rather than the text "null".
            if (drmId != null) {
                drmstrbuilder.append(KeyUtils.bytesToHex(drmId));
            }
           mediaDrm.release();
        } catch (Throwable drmex) {
            drmstrbuilder.append("");
        }
        return drmstrbuilder.toString();
    }

}
