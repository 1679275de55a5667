package com.mm.recorduisdk.recorder.model;

import java.io.Serializable;

/**
 * One image (type 1) or video (type 2) of the device's media store, as the album lists it.
 * Serializable, so a picked list can travel in an intent extra.
 */
public class Photo implements Serializable {

    public long id;
    public String path;
    /** Path of the edited copy, when the picture was edited; empty otherwise. */
    public String editedPath;
    public String sourcePath;
    public String thumbPath;
    public String mimeType;
    public int type;
    public int width;
    public int height;
    public boolean isLongImage;
    public long duration;
    public long size;
    public long dateAdded;
    public String bucketId;
    public String bucketName;
}
