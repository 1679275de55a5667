// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the host's hook that moves a verification on to the protocol's next flow.
package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    /** Starts the next flow after one ended with errCode; true when the host took it over. */
    boolean gotoNextFlow(Context context, String errCode, String errMsg, Map extParams);
}
