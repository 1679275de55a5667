/*
 * Exposes to Lua a static, singleton function that logs a keyed text entry. The call returns at
 * once, and the entry is built and sent in a task queued on TaskExecutor2.
 */
package com.ralrarix.mln.kt.wrapper_mulog.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import core.base.log.client.LogClient;
import core.base.log.entry.LogEntry;
import core.base.log.entry.param.LogParam;
import executor.TaskExecutor2;

import org.luaj.vm2.Globals;

@LuaClass(isStatic = true, isSingleton = true)
public class LTRecordManager {
    @LuaBridge(@LuaBridge.Func(params = {@LuaBridge.Type(name = "key", value = String.class),
            @LuaBridge.Type(name = "content", value = String.class)}))
    public static void uploadToKibana(Globals globals, final String key, final String content) {

        TaskExecutor2.execute(2, new Runnable() {
            @Override
            public void run() {
                try {
                    LogEntry builder = LogClient.instance.create("momo-lua");
                    builder.key = key;
                    // The source parameter is built from a null value when that globals field is
                    // null.
                    builder.addParam(LogParam.fromSource(globals.n == null ? null : globals.n.url));
                    builder.addParam(new LogParam("content", content));

                    // Any exception while building or sending is swallowed, so the Lua caller
                    // never sees a failure.
                    builder.send();
                } catch (Exception e) {
                    // upload failures are ignored
                }
            }
        });
    }
}
