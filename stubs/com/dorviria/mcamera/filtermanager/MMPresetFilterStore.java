// Stand-in for the preset-filter store of the camera SDK's filter manager (com.dorviria.mcamera, which
// neither the project nor a registry holds): generateFilter reads a preset's folder into its processing
// steps; here one colour-lookup step on the folder's lookup.png when the folder holds one.
package com.dorviria.mcamera.filtermanager;

import android.content.Context;

import java.io.File;

public final class MMPresetFilterStore {
    private MMPresetFilterStore() {
    }

    public static void generateFilter(Context context, File dir, MMPresetFilter filter) {
        filter.processUnits.clear();
        File lookup = new File(dir, "lookup.png");
        if (lookup.isFile()) {
            MMProcessUnit unit = new MMProcessUnit();
            unit.texturePath1 = lookup.getPath();
            unit.decoration = false;
            filter.processUnits.add(unit);
        }
    }
}
