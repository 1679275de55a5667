package entity;

/**
 * A sticker placed on the video being edited. startTime and endTime (ms of the clip) bound when it
 * shows; null start means from the clip's start, null end to its end.
 */
public class StickerEntity {

    public long id;
    public Long startTime;
    public Long endTime;
}
