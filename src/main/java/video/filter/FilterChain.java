package video.filter;

/**
 * The GL objects that a video combiner's filter chain allocates for one stage: its framebuffers and
 * the textures attached to them, freed (and nulled) on the GL thread when the combiner is released.
 */
public final class FilterChain {
    private FilterChain() {
    }

    public static final class Entry {
        public int[] framebuffers;
        public int[] textures;
    }
}
