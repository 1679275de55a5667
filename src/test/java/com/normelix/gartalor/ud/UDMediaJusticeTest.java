package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;

/**
 * The Lua content-check bridge: until the engine's models are downloaded (never, on this machine: the
 * models and the engine's native library come from the maker's CDN) a picture or video check answers
 * the script an empty string, not nil.
 */
@RunWith(RobolectricTestRunner.class)
public class UDMediaJusticeTest {
    @Test
    public void checksAnswerEmptyUntilTheModelsAreStored() {
        LuaValue[] picture = UDMediaJustice_sbwrapper.predictPicture(0L, new LuaValue[]{LuaString.valueOf("/sdcard/a.jpg")});
        LuaValue[] video = UDMediaJustice_sbwrapper.predictVideo(0L, new LuaValue[]{LuaString.valueOf("/sdcard/a.mp4")});
        assertEquals("", picture[0].toJavaString());
        assertEquals("", video[0].toJavaString());
    }
}
