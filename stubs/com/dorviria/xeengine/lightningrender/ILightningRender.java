// Plain stand-in for the game engine's lightning render (the 3D sticker, makeup, lookup and beauty renderer of
// com.dorviria.xeengine, which neither the project nor a registry holds). It keeps what the app hands each level
// (stickers, makeup effects, lookup paths, beauty values) so the filter can run; it draws nothing.
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.event.IXEventDispatcher;
import com.dorviria.xeengine.script.ScriptBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface ILightningRender {

    void init();

    void release();

    Logger getLogger();

    void addLibraryPath(String path);

    BeautyLevel getBeautyLevel();

    StickerLevel getStickerLevel();

    MakeupLevel getMakeupLevel();

    LookupLevel getLookupLevel();

    /** True when the render has been set up and the size is a drawable one. */
    boolean renderTest(int width, int height);

    void render(int width, int height);

    void setCartoonFaceEnable(boolean enable);

    void setBeautyBodyEnable(boolean enable);

    /** Hands an app event (a DataEvent) to the engine's script side. */
    void sendEvent(Object event);

    ScriptBridge getScriptBridge();

    IXEventDispatcher getEventDispatcher();

    /** Told of each sticker the sticker level takes. */
    interface StickerListener {
        void onStickerAdded(StickerModel model);
    }

    class Logger {
        public boolean logEnable;

        public void setLogEnable(boolean enable) {
            this.logEnable = enable;
        }
    }

    class BeautyLevel {
        public final Map<String, Float> values = new HashMap<>();
        public int whitenV3SubVersion;
        public int skinWhiteningVersion;
        public int skinSmoothVersion;
        public boolean fullSmoothEnable;

        public void setWhitenV3SubVersion(int version) {
            whitenV3SubVersion = version;
        }

        public void setSkinWhiteningVersion(int version) {
            skinWhiteningVersion = version;
        }

        public void setSkinSmoothVersion(int version) {
            skinSmoothVersion = version;
        }

        public void setFaceBeautyValue(String key, float value) {
            values.put(key, value);
        }

        public void setFullSmoothEnable(boolean enable) {
            fullSmoothEnable = enable;
        }
    }

    class StickerLevel {
        public final List<StickerModel> stickers = new ArrayList<>();
        public final List<StickerListener> listeners = new ArrayList<>();
        public final Map<String, byte[]> textures = new HashMap<>();

        public void add(StickerModel model) {
            stickers.add(model);
            for (StickerListener listener : new ArrayList<>(listeners)) {
                listener.onStickerAdded(model);
            }
        }

        public void addListener(StickerListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeAll() {
            stickers.clear();
        }

        public void removeByBusinessType(String businessType) {
            for (Iterator<StickerModel> it = stickers.iterator(); it.hasNext(); ) {
                if (businessType != null && businessType.equals(it.next().getBusinessType())) it.remove();
            }
        }

        public void removeByID(String id) {
            for (Iterator<StickerModel> it = stickers.iterator(); it.hasNext(); ) {
                if (id != null && id.equals(it.next().getStickerId())) it.remove();
            }
        }

        /** Keeps the texture bytes (width x height RGBA) a sticker named name draws. */
        public void setTextureData(String name, byte[] data, int width, int height) {
            if (data == null || data.length < width * height * 4) {
                textures.remove(name);
            } else {
                textures.put(name, data);
            }
        }
    }

    class MakeupLevel {
        /** Effect folder by makeup type (the folder's last path part). */
        public final Map<String, String> effects = new LinkedHashMap<>();
        public final Map<String, Float> intensities = new HashMap<>();

        public void addEffect(String path) {
            String type = path.substring(path.lastIndexOf('/') + 1);
            effects.put(type, path);
        }

        public void removeAll() {
            effects.clear();
            intensities.clear();
        }

        public void removeWithType(String type) {
            effects.remove(type);
            intensities.remove(type);
        }

        public void setEffectIntensity(String type, float intensity) {
            intensities.put(type, intensity);
        }

        public boolean isEffectActive() {
            return !effects.isEmpty();
        }
    }

    class LookupLevel {
        public final String[] paths = new String[2];
        public final float[] intensities = {1f, 1f};
        public float intensity = 1f;

        public void setPath(int slot, String path) {
            paths[slot] = path;
        }

        public void setIntensity(float value) {
            intensity = value;
        }

        public void setIntensity(int slot, float value) {
            intensities[slot] = value;
        }

        public void clear(int slot) {
            paths[slot] = null;
            intensities[slot] = 1f;
        }
    }
}
