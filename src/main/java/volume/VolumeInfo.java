package volume;

/**
 * One user's audio level in a volume indication (0 to 100).
 */
public final class VolumeInfo {
    public long uid;
    public float volume;

    public VolumeInfo(long uid, float volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
