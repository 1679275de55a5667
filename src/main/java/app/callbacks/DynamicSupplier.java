/*
 * Provider whose product depends on kind: 0 gives a random id string, which CacheTracker uses as
 * entry keys; 1 builds a media3 frame processor object by reflection; any other kind throws
 * IllegalStateException.
 */
package app.callbacks;

import android.util.Base64;

import app.media.VideoProcessing;
import app.supply.Provider;
import app.video.VideoComposer;

import java.util.Objects;

public final class DynamicSupplier implements Provider {
    public final int kind;

    public DynamicSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // 12 random bytes, Base64 encoded as a URL-safe id without padding or line breaks
                byte[] bytes = new byte[12];
                CacheTracker.random.nextBytes(bytes);
                // Since 12 is a multiple of 3, the bytes encode to exactly 16 characters and no
                // padding arises.
                return Base64.encodeToString(bytes, 10);
            }
            case 1: {
                Provider<VideoProcessing.FrameProcessor> factoryProvider = VideoComposer.Defaults.factoryProvider;
                try {
                    // The class is looked up by name at run time, and any reflective failure,
                    // including a missing class, is rethrown as IllegalStateException.
                    Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor().newInstance();
                    Object processor = builderClass.getMethod("build").invoke(builder);
                    Objects.requireNonNull(processor);
                    return (VideoProcessing.FrameProcessor) processor;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            default:
                throw new IllegalStateException();
        }
    }
}
