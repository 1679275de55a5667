/*
 * Adapts the UploadDeviceInfos reply to an APICallback. An error passes its numeric code on as a
 * string, for example 500 becomes "500".
 */
package face.verify;

import com.veldavan.face.network.APICallback;

import java.util.Map;

import facadeverify.NetCallback;

public final class UploadDeviceInfosCallback implements NetCallback {
    public final APICallback callback;
    public final Map params;

    public UploadDeviceInfosCallback(APICallback aPICallback, Map map) {
        this.callback = aPICallback;
        this.params = map;
    }

    @Override
    public final void onError(int i, String str, Object obj) {
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            aPICallback.onError(i + "", str, null);
        }
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            // Success hands back the original request map; the response body str is never read.
            aPICallback.onSuccess(this.params);
        }
    }
}
