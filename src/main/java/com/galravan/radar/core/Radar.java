/*
 * Static entry points whose bodies are all empty, so every call has no effect.
 */
package com.galravan.radar.core;

public class Radar {

    public static void with(RadarConfig config) {
    }

    public static void setUserId(String userId) {

    }

    public static synchronized void putUserKeyValue(String key, String value) {

    }

    public static synchronized void putUserKeyValue(String key, Number value) {

    }
}
