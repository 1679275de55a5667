/*
 * Returns an identifier string chosen by API level. On Android N and later it comes from a native
 * Coded call; on earlier versions it is read with readFileText from a file whose path is decoded
 * at runtime.
 */
package deviceid;

import app.device.ByteEncoder;
import app.device.MediaUtils;

import android.os.Build;
import android.text.TextUtils;

import com.talvetra.momosec.Coded;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MacAddressReader {


    public static String getSerialNumber() {

        String serial = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                serial = new String(Coded.doCommand("".getBytes(), 100));
            } catch (Throwable e) {
                serial = "";
            }
            if (TextUtils.isEmpty(serial)) {
                serial = "";
            }
        } else {
            try {
                serial = readFileText(new String(ByteEncoder.encode(MediaUtils.runCodedCommand(new byte[] {}).getBytes())))
                        .toUpperCase().substring(0, 17);
                if (TextUtils.isEmpty(serial)) {
                    serial = "";
                }
            } catch (Exception e) {
            }
        }

        return serial;
    }

    /**
     * Reads the whole file as text in 1024-character chunks, so content of any length is returned
     * complete.
     */
    public static String readFileText(final String fname) throws IOException {
        char[] buffer = new char[1024];
        StringBuffer sb = new StringBuffer(1000);
        BufferedReader br = new BufferedReader(new FileReader(fname));
        for (int count; (count = br.read(buffer)) != -1; ) {
            sb.append(String.valueOf(buffer, 0, count));
        }
        br.close();
        return sb.toString();
    }

}
