package app.params;

/**
 * The beauty levels the recorder and image editor offer: skin (smooth, whitening) and face (big
 * eye, thin face) pairs per level, the body levels, and the face parameters that can be tuned
 * one by one (type: the beauty key, title: its name).
 */
public final class ParamTable {
    /** Level 0 is off; each level after it is stronger. */
    public static final int LEVELS = 6;

    public static final class ParamEntry {
        public final String type;
        public final String title;

        public ParamEntry(String type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    private static final ParamTable INSTANCE = new ParamTable();

    public final float[][] skinParams = new float[LEVELS][];
    public final float[][] faceParams = new float[LEVELS][];
    public final ParamEntry[] entries = {
            new ParamEntry("big_eye", "大眼"),
            new ParamEntry("thin_face", "瘦脸"),
            new ParamEntry("slimming", "瘦身"),
            new ParamEntry("long_leg", "长腿"),
    };

    private ParamTable() {
        for (int level = 0; level < LEVELS; level++) {
            float step = level / (float) (LEVELS - 1);
            skinParams[level] = new float[]{step, step * 0.5f};
            faceParams[level] = new float[]{step * 0.6f, step * 0.6f};
        }
    }

    public static ParamTable getInstance() {
        return INSTANCE;
    }

    /** The strength of a level: type 1 skin smoothing, 2 big eye, 3 slimming, 4 long leg. */
    public float getValue(int level, int type) {
        int clamped = Math.max(0, Math.min(level, LEVELS - 1));
        switch (type) {
            case 1:
                return skinParams[clamped][0];
            case 2:
                return faceParams[clamped][0];
            default:
                return clamped / (float) (LEVELS - 1);
        }
    }
}
