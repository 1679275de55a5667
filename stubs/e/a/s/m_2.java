// Stand-in for the maker's Lua framework (com.talvetra.mls, obfuscated as e.a.s; no registry
// serves it): the page that runs in a Lua state, with its host context and the page's URL.
package e.a.s;

import android.content.Context;

public class m_2 {
    /** The host context (the activity that shows the page). */
    public Context a_4;
    /** The page's URL. */
    public String g;

    public m_2(Context context, String url) {
        this.a_4 = context;
        this.g = url;
    }
}
