/*
 * Routes IDTFragment close and back events to the host activity: close opens its exit dialog with
 * argument 1, and back steps its web view back when one exists.
 */
package app.face.ui;

import android.webkit.WebView;

import com.veldavan.face.api.IDTFragment;

public final class FaceCloseCallback implements IDTFragment.ICloseCallBack {
    public final FaceLoadingActivity host;

    public FaceCloseCallback(FaceLoadingActivity host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        this.host.showExitDialog(1);
    }

    @Override
    public void onBack() {
        WebView webView = this.host.webView;
        if (webView != null) webView.goBack();
    }
}
