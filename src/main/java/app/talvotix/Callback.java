/*
 * Delivers a name, an item list and a path to whatever implements it.
 */
package app.talvotix;

import java.util.ArrayList;

public interface Callback {
    void onName(String str);
    void onItems(ArrayList arrayList);

    void onPath(String path);
}
