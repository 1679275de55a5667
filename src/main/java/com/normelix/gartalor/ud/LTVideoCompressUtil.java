package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.push3.TaskExecutors;
import ni.AnimationEndCallback;
import com.galravan.photon.im.util.TaskExecutor;
import lib.core.script.task.impl.DefaultTaskExecutor;
import app.publish.VideoCompressTask;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTVideoCompressUtil {
    @LuaBridge
    public static void compressVideo(String path, AnimationEndCallback success, AnimationEndCallback failure) {
        // Runs compression on the shared executor under this tag; the cast requires it to be a
        // DefaultTaskExecutor.
        TaskExecutor executor = TaskExecutors.executor;
        VideoCompressTask task = new VideoCompressTask(path, success, failure);
        ((DefaultTaskExecutor) executor).execute("LTVideoCompressUtil", task);
    }
}
