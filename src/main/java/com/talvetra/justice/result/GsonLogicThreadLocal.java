/*
 * Gives each thread its own Gson, created on that thread's first get().
 */
package com.talvetra.justice.result;

import com.google.gson.Gson;

public final class GsonLogicThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Gson();
    }


}
