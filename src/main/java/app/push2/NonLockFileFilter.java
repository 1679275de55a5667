/*
 * Filters directory listings down to real file names. Empty names and names ending in ".lock" are
 * rejected in any letter case, so "DATA.LOCK" is rejected while "data" is accepted.
 */
package app.push2;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class NonLockFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        boolean result = true;
        if (!TextUtils.isEmpty(name) && !name.toLowerCase().endsWith(".lock")) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
