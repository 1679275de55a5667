package sticker;

/**
 * One dynamic sticker of the video editor's sticker panel: its name, the thumbnail shown in the grid
 * and the zip holding its resources.
 */
public class StickerItem {
    public String name;
    public String imageUrl;
    public String downloadUrl;
}
