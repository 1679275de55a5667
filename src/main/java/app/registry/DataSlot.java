/*
 * Mutable holder for two GL texture filters and an array of filter chain entries, all null until
 * assigned.
 */
package app.registry;

import video.filter.FilterChain;

import video.filter.GLTextureFilter;

public final class DataSlot {
    public GLTextureFilter first = null;
    public GLTextureFilter second = null;
    public FilterChain.Entry[] entries = null;
}
