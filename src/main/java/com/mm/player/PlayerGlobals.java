package com.mm.player;

import app.network3.NetworkChangeReceiver;
import com.mm.player.config.PlayerInitConfig;
import player.config.PlayerConfig;

public final class PlayerGlobals {

    /**
     * Shared config read elsewhere, for example the mediaCodec check in VideoView.
     */
    public static final PlayerConfig manager = new PlayerConfig();

    public static NetworkChangeReceiver resourceProvider;

    /**
     * Volatile so a value written on one thread is seen by others.
     */
    public static volatile PlayerInitConfig initConfig;

    /**
     * The PreloadManager is created on first access to instance, and JVM class initialization
     * makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final PreloadManager instance = new PreloadManager();
    }

    public static String userAgent;

    /**
     * Folder of the video cache; when empty, PreloadManager uses ijkCache on external storage.
     */
    public static String cachePath;
}
