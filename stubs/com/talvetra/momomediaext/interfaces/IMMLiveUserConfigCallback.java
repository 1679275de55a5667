// Stand-in for the live media SDK's per-room user config callback (the maker's SDK, not in the
// first commit).
package com.talvetra.momomediaext.interfaces;

public interface IMMLiveUserConfigCallback {
    void onResponse(long roomId, String json);
}
