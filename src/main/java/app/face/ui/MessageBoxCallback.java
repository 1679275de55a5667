/*
 * Message box callback that finishes the host activity with the stored text as the error when OK
 * is pressed; cancel does nothing.
 */
package app.face.ui;

import com.veldavan.face.api.IDTLoadingFragment;

public final class MessageBoxCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity host;
    public final String text;

    public MessageBoxCallback(FaceLoadingActivity host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOK() {
        this.host.finishWithError(this.text);
    }
}
