/*
 * Bundles several callback interfaces into one class whose behavior is picked by the integer kind
 * fixed at construction. As an extractor factory it ignores configuration and flags, returns
 * itself, and produces a single ConfigurableExtractor built with 0, whatever URI or headers are
 * given. As a permission rationale callback, as a registry callback and as a send callback, it
 * switches on kind to choose the dialog text, the FollowPageRequest method to run, or the flag
 * check to make.
 */
package app.callbacks;

import android.net.Uri;

import app.color.FlagHolder;
import app.dispatch3.ListenerRegistry;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import app.extractors.ConfigurableExtractor;
import io.reactivex.functions.Consumer;
import app.live.callback.RoomLiveManager;
import app.parser.ParserOptions;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import com.galravan.photon.im.PhotonIMClient;

import java.util.List;
import java.util.Map;

public final class ActionHandler implements ListenerRegistry.Callback, ExtractorFactory, PhotonIMClient.PhotonIMSendCallback, ExplainReasonCallback, Consumer {
    /**
     * Chooses the branch in every switch; only 5 (rationale), 0 (registry callback) and 3 (send
     * callback) are singled out, and every other value takes the default branch.
     */
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public ExtractorFactory withConfig(ParserOptions.ExtractorConfig config) {
        return this;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
    }

    /**
     * Builds a new one-element array on each call, so no array is shared between callers.
     */
    public Extractor[] createExtractors() {
        return new Extractor[]{new ConfigurableExtractor(0)};
    }

    @Override
    public ExtractorFactory withFlag(boolean flag) {
        return this;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map headers) {
        return this.createExtractors();
    }

    @Override
    public void onExplainReason(ExplainScope dialog, List<String> permissions) {
        // Kind 5 shows the storage-write rationale; any other kind, including 0 and 3, shows the
        // camera rationale, with the same confirm and cancel labels.
        switch (this.kind) {
            case 5:
                dialog.showRequestReasonDialog(permissions, "Demoapp需要您开启文件写入权限，以便为您提供分享等功能", "确认", "取消");
                return;
            default:
                dialog.showRequestReasonDialog(permissions, "Demoapp需要您开启相机权限，以便为您提供拍摄照片用于作为头像或者发布分享等功能", "确认", "取消");
                return;
        }
    }

    @Override
    public void invoke(Object value) {
        // The value must be a FollowPageRequest or the cast throws ClassCastException; kind 0
        // reloads it and every other kind clears it.
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).reload();
                return;
            default:
                ((FollowPageRequest) value).clear();
                return;
        }
    }

    @Override
    public void onSent(int code, String message, long timestamp) {
        // The code, message and timestamp are not read; both branches end in
        // FlagHolder.checkFlagAlt, and kind 3 first reads RoomLiveManager.INSTANCE.
        switch (this.kind) {
            case 3:
                RoomLiveManager manager = RoomLiveManager.INSTANCE;
                FlagHolder.checkFlagAlt();
                return;
            default:
                FlagHolder.checkFlagAlt();
                return;
        }
    }

    public ActionHandler(FollowPageRequest.EventTime eventTime, Exception error, int kind) {
        this.kind = kind;
    }
}
