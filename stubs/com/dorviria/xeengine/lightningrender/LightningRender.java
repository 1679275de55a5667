// Plain stand-in for the game engine's lightning render (see ILightningRender): it holds the levels, the library
// paths, the events the app sent and the frames it was asked to render; it draws nothing.
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.event.IXEventDispatcher;
import com.dorviria.xeengine.script.ScriptBridge;
import com.dorviria.xeengine.xnative.XEEventDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LightningRender implements ILightningRender {
    private final boolean delayLoad;
    private final Logger logger = new Logger();
    private final BeautyLevel beautyLevel = new BeautyLevel();
    private final StickerLevel stickerLevel = new StickerLevel();
    private final MakeupLevel makeupLevel = new MakeupLevel();
    private final LookupLevel lookupLevel = new LookupLevel();
    private final ScriptBridge scriptBridge = new ScriptBridge();
    private final XEEventDispatcher eventDispatcher = new XEEventDispatcher();
    private boolean initialized;
    public final Set<String> libraryPaths = new LinkedHashSet<>();
    public final List<Object> events = new ArrayList<>();
    public boolean cartoonFaceEnable;
    public boolean beautyBodyEnable;
    public int renderedFrames;

    LightningRender(boolean delayLoad) {
        this.delayLoad = delayLoad;
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void release() {
        initialized = false;
        stickerLevel.removeAll();
        makeupLevel.removeAll();
        libraryPaths.clear();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public void addLibraryPath(String path) {
        libraryPaths.add(path);
    }

    @Override
    public BeautyLevel getBeautyLevel() {
        return beautyLevel;
    }

    @Override
    public StickerLevel getStickerLevel() {
        return stickerLevel;
    }

    @Override
    public MakeupLevel getMakeupLevel() {
        return makeupLevel;
    }

    @Override
    public LookupLevel getLookupLevel() {
        return lookupLevel;
    }

    @Override
    public boolean renderTest(int width, int height) {
        // A delay-loaded render (live) draws only once something is loaded into it.
        boolean loaded = !delayLoad || !stickerLevel.stickers.isEmpty() || makeupLevel.isEffectActive();
        return initialized && width > 0 && height > 0 && loaded;
    }

    @Override
    public void render(int width, int height) {
        renderedFrames++;
    }

    @Override
    public void setCartoonFaceEnable(boolean enable) {
        cartoonFaceEnable = enable;
    }

    @Override
    public void setBeautyBodyEnable(boolean enable) {
        beautyBodyEnable = enable;
    }

    @Override
    public void sendEvent(Object event) {
        events.add(event);
    }

    @Override
    public ScriptBridge getScriptBridge() {
        return scriptBridge;
    }

    @Override
    public IXEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
