/*
 * Sends a prepared Message to the host's messageHandler when an API call completes. On error, arg1
 * is set to 1 first; success leaves arg1 as it was.
 */
package app.face.ui;

import android.os.Message;

import com.veldavan.face.network.APICallback;

public final class MessageResultCallback implements APICallback<String> {
    public final FaceLoadingActivity host;
    public final Message message;

    public MessageResultCallback(FaceLoadingActivity host, Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onSuccess(final String data) {
        this.host.messageHandler.sendMessage(this.message);
    }

    @Override
    public void onError(final String code, final String msg, final String data) {
        this.message.arg1 = 1;
        this.host.messageHandler.sendMessage(this.message);
    }
}
