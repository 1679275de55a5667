package filterdata;

/**
 * One time filter of the video editor's filter list: the name shown under it, its background
 * image and whether it is the one chosen.
 */
public class TimeFilterData {
    public final String name;
    public final int backgroundRes;
    public boolean selected;

    public TimeFilterData(String name, int backgroundRes) {
        this.name = name;
        this.backgroundRes = backgroundRes;
    }
}
