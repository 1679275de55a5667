/*
 * Starts video compression for Lua off the calling thread. A VideoCompressTask holding the path
 * and both callbacks is queued on the shared ThreadPool, and the method returns at once.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import executor.ThreadPool;
import ni.AnimationEndCallback;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTVideoCompressUtil {
    @LuaBridge
    public static void compressVideo(String path, AnimationEndCallback success, AnimationEndCallback failure) {
        // Runs compression on the shared executor under this tag.
        VideoCompressTask task = new VideoCompressTask(path, success, failure);
        ThreadPool.instance.execute("LTVideoCompressUtil", task);
    }
}
