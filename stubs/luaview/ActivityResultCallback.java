// Part of the plain stand-in for the maker's Lua framework (no registry serves it): what a Lua
// bridge registers in its page's ActivityHolder under a request code, to be handed the result of
// the activity it started (the host calls it once, then drops it).
package luaview;

import android.content.Intent;

public interface ActivityResultCallback {
    void handleResult(int resultCode, Intent data);
}
