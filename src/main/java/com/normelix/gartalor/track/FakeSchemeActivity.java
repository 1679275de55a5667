/*
 * An activity that stays open only when the preference config_track_open_or_not is true. Otherwise
 * it calls finish() before super.onCreate and closes at once. Both paths call
 * FlagHolder.checkFlagAlt first.
 */
package com.normelix.gartalor.track;

import android.os.Bundle;

import prefs.SpUtils;

import app.color.FlagHolder;

import app.dalbefen.OverlayPermissionActivity;

public class FakeSchemeActivity extends OverlayPermissionActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (SpUtils.getBoolean("config_track_open_or_not", false)) {
            FlagHolder.checkFlagAlt();
            super.onCreate(savedInstanceState);
            return;
        }
        FlagHolder.checkFlagAlt();
        this.finish();
        super.onCreate(savedInstanceState);
    }
}
