package filterdata;

/**
 * One frame filter of the video editor's filter list: the name shown under it and its preview
 * image.
 */
public class FilterData {
    public final String name;
    public final int imageResId;

    public FilterData(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }
}
