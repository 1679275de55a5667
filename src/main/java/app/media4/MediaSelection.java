/*
 * Keeps media-picker state in static fields shared across the process: the selected, preview and
 * extra media lists, the folder list and the current folder.
 */
package app.media4;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;

public final class MediaSelection {

    public static final ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public static final ArrayList<LocalMedia> previewMedia = new ArrayList<>();
    public static final ArrayList<LocalMedia> extraMedia = new ArrayList<>();

    public static final ArrayList<LocalMediaFolder> folders = new ArrayList<>();

    public static LocalMediaFolder currentFolder;


    /**
     * Returns the first selected item's path, or an empty string when nothing is selected.
     */
    public static String firstPath() {
        if (selectedMedia.size() > 0) {
            return selectedMedia.get(0).getPath();
        } else {
            return "";
        }
    }

    public static int selectedCount() {
        return selectedMedia.size();
    }



    /**
     * Returns the shared list itself rather than a copy, so any edit a caller makes changes the
     * selection; getSelected and clearSelected are the members that synchronize on the class.
     */
    synchronized static public ArrayList<LocalMedia> getSelected() {
        return selectedMedia;
    }


    static synchronized public void clearSelected() {
        if (selectedMedia.size() > 0) {
            selectedMedia.clear();
        }
    }

}
