// Stand-in for the face-verification SDK (com.alipay.face.api, an outside SDK that no registry
// serves): hands out the facade that runs one verification.
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {
    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
