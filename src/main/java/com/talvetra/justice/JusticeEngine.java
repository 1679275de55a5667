/*
 * Owns the native handle and the per-instance state that Justice reads: the option bits, the label
 * configuration loaded from one Entire.bin file per directory entry or pair, and a JTResultUtil
 * built from those labels. Both constructors create the handle first, then load the configuration,
 * then build the result helper. close releases the handle.
 */
package com.talvetra.justice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.cardview.widget.b;
import androidx.databinding.g_2;
import androidx.datastore.preferences.protobuf.e_2;

import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.justice.result.JTResultUtil;

import java.io.File;
import java.util.List;

public final class JusticeEngine implements AutoCloseable {
    public long nativeHandle;
    public int resultOptions;

    public final JTEntireConfig entireConfig;
    public final JTResultUtil resultUtil;
    public Context context;

    public JusticeEngine(String resourceDir, String[] dirs) {
        if (TextUtils.isEmpty(resourceDir)) {
            throw new IllegalArgumentException("resource dir empty!");
        }
        nativeHandle = JTMtUtil.c1(resourceDir,dirs);
        // Defaults to BusinessDetail alone; Justice's enableResultOptions and disableResultOptions
        // change this field afterwards.
        resultOptions = JTResultOptions.BusinessDetail.getValue();

        entireConfig = new JTEntireConfig();
        // dirs must not be null, because this loop dereferences it.
        for (String dir : dirs) {
            entireConfig.appendConfigWithPath(
                    b.f(e_2.d(resourceDir), File.separator, dir, "Entire.bin"));
        }
        // Built only after every config file is appended, so it receives the complete label list.
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(), JTMtUtil.v());
    }

    public JusticeEngine(List<Pair<String,String>> pairs) {
        if (pairs.isEmpty()) {
            throw new IllegalArgumentException("resource dir empty!");
        }

        nativeHandle = JTMtUtil.c2(pairs);
        resultOptions = JTResultOptions.BusinessDetail.getValue();

        entireConfig = new JTEntireConfig();
        for (Pair<String,String> pair : pairs) {
            // The builder starts with pair.second and the separator, and pair.first and Entire.bin
            // are passed alongside it, so each pair contributes one config file.
            entireConfig.appendConfigWithPath(g_2.j(new StringBuilder().append(pair.second).append(File.separator), pair.first,
                    "Entire.bin"));
        }
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(),JTMtUtil.v());
    }

    @Override
    public final void close() {
        JTMtUtil.rm(nativeHandle);
        // Zeroing the field means any later call passes 0 as the handle instead of the released
        // value.
        nativeHandle = 0;
    }
}
