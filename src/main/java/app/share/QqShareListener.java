/*
 * Receives the QQ SDK's share result callbacks and ignores every outcome: complete, error, warning
 * and cancel all do nothing.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class QqShareListener implements IUiListener {
    @Override
    public final void onComplete(Object response) {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onWarning(int code) {
    }

    @Override
    public final void onCancel() {
    }
}
