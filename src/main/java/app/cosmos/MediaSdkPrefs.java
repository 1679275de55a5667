/*
 * Opens one private SharedPreferences file once, when the class first loads.
 */
package app.cosmos;

import android.content.Context;
import android.content.SharedPreferences;

import base.AppContext;

public final class MediaSdkPrefs {
    public static final SharedPreferences preferences = AppContext.getContext().getSharedPreferences("mm_media_sdk", Context.MODE_PRIVATE);
}
