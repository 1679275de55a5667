/*
 * Keeps one shared static list of ViewParams; getViewParams returns the entry at an index, or null
 * once the index reaches the list size.
 */
package transition;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;

public final class ViewParamsHolder {
    public static final ArrayList viewParamsList = new ArrayList<>();

    public static ViewParams getViewParams(int i) {
        ArrayList arrayList = viewParamsList;
        if (arrayList.size() > i) {
            return (ViewParams) arrayList.get(i);
        }
        return null;
    }
}
