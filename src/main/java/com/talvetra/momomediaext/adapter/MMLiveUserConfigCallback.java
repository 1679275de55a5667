/*
 * Accepts user-config responses and discards both the room id and the JSON body, with no effect.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveUserConfigCallback;

public class MMLiveUserConfigCallback implements IMMLiveUserConfigCallback {
    @Override
    public void onResponse(long roomId, String json) {

    }
}
