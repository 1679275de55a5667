package app.cosmos;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContextHolder;

public final class MediaSdkPrefs {
    public static final SharedPreferences preferences = AppContextHolder.context.getSharedPreferences("mm_media_sdk", Context.MODE_PRIVATE);
}
