/*
 * Writes a tiny clip file and calls the compress bridge with its path and two Lua callbacks, then
 * polls for up to about 5 s. The success callback records the path it is given, and the failure
 * callback records a marker. The checks need exactly one success whose path names a different
 * existing file with the same length as the clip.
 */
package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import holder.ActivityHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Lua bridge's video compression: the script gets the compressed file's path in its success callback. */
@RunWith(RobolectricTestRunner.class)
public class LTVideoCompressUtilTest {
    @Test
    public void compressedFilePathReachesTheScript() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The file only needs to exist with a known length for the final size comparison.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 102, 116, 121, 112});
        List<String> answers = new ArrayList<>();
        LuaFunction success = new LuaFunction(null, args -> {
            answers.add(args[0].toJavaString());
            return null;
        });
        LuaFunction failure = new LuaFunction(null, args -> {
            answers.add("failure");
            return null;
        });

        Globals page = Globals.createLState();
        // The page's Java userdata wraps the application, which gives the bridge a context through
        // the page state.
        page.setJavaUserdata(new ActivityHolder(RuntimeEnvironment.getApplication()));
        LTVideoCompressUtil_sbwrapper.compressVideo(page.getL_State(),
                new LuaValue[]{LuaString.valueOf(clip.getPath()), success, failure});
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        File compressed = new File(answers.get(0));
        assertTrue(compressed.isFile());
        // Equal lengths together with a different path show that the result is a separate file of
        // the input's size, not the input itself.
        assertEquals(clip.length(), compressed.length());
        assertTrue(!compressed.equals(clip));
    }
}
