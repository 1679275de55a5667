/*
 * Per-thread Gson supplier, used by JTResultUtil's version-only constructor.
 */
package com.talvetra.justice.result;

import com.google.gson.Gson;

public final class GsonThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Gson();
    }


}
