/*
 * Combines several callback roles in one class. As an extractor factory it ignores configuration
 * and returns one new DefaultExtractor per call. As a constructor source it resolves the MIDI
 * extractor's no-argument constructor by class name. As a library loader it delegates to
 * System.loadLibrary. As a permission rationale callback it shows the storage rationale, and
 * supports answers false for any input.
 */
package app.callbacks;

import android.net.Uri;

import app.binding.Bindings;
import app.dispatch3.ListenerRegistry;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import app.extractor.ExtractorRegistry;
import app.extractors.DefaultExtractor;
import io.reactivex.functions.Consumer;
import app.media.MediaOutput;
import app.parser.ParserOptions;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import com.talvetra.mmdns.MDDNSEntrance;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public final class MultiCallback implements ListenerRegistry.Listener, ExtractorRegistry.ExtensionHolder.ConstructorSource,
        Bindings.Binder, ExtractorFactory, Consumer, MDDNSEntrance.LibraryLoader, ExplainReasonCallback {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final ExtractorFactory withConfig(ParserOptions.ExtractorConfig config) {
        return this;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 5:
                Throwable error = (Throwable) value;
                return;
            default:
                return;
        }
    }

    @Override
    public final Constructor createConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Throws ClassNotFoundException when the MIDI decoder module is not on the class path, and
        // ClassCastException from asSubclass if the class is not an Extractor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }

    @Override
    public final ExtractorFactory withFlag(boolean flag) {
        return this;
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map headers) {
        return this.createExtractors();
    }

    @Override
    public final boolean supports(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    @Override
    public final void onExplainReason(ExplainScope dialog, List<String> permissions) {
        // The text does not depend on kind; the storage rationale is shown for every kind.
        dialog.showRequestReasonDialog(permissions, "Demoapp需要您开启存储权限，以便为你提供发布或者保存您选择的照片、视频等内容", "确认", "取消");
    }

    public final Extractor[] createExtractors() {
        return new Extractor[]{new DefaultExtractor()};
    }

    @Override
    public final void bind(Object value, MediaOutput output) {
        FollowPageRequest request = (FollowPageRequest) value;
    }

    @Override
    public final void loadLibrary(String name) {
        // Takes the short library name, which the platform maps to the lib-prefixed shared object
        // file; an UnsatisfiedLinkError reaches the caller.
        System.loadLibrary(name);
    }
}
