// Stand-in for a preset filter of the camera SDK's filter manager (com.dorviria.mcamera, which
// neither the project nor a registry holds): name, id, lookup and manifest files, and the processing
// steps read from them.
package com.dorviria.mcamera.filtermanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MMPresetFilter {
    public final Context context;
    public String mFilterName;
    public String mFilterId;
    public String lookupUrl;
    public String manifestUrl;
    public boolean isFilterFileExist;
    public final List<MMProcessUnit> processUnits = new ArrayList<>();

    public MMPresetFilter(Context context) {
        this.context = context;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public List<MMProcessUnit> getProcessUnits() {
        return processUnits;
    }
}
