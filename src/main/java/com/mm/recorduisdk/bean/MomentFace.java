package com.mm.recorduisdk.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One face effect of the face panel, as the face config lists it: {"id", "title", "version",
 * "zip_url", "image_url"}. url is the zip that holds the face's mask files; a clone kept in
 * another category (the favourites) keeps the originId of the face it was made from.
 */
public class MomentFace implements Cloneable {

    public String modelId;
    public String originId;
    public String title;
    public int version;
    public String url;
    public String imageUrl;
    public String groupId;
    public String categoryId;

    public float centerX;
    public float centerY;
    public boolean recording;
    public boolean trackingEnabled;

    /** Null when the entry has no id or no zip url. */
    public static MomentFace fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id");
        String zipUrl = json.optString("zip_url");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(zipUrl)) {
            return null;
        }
        MomentFace face = new MomentFace();
        face.modelId = id;
        face.originId = id;
        face.title = json.optString("title");
        face.version = json.optInt("version");
        face.url = zipUrl;
        face.imageUrl = json.optString("image_url");
        return face;
    }

    @Override
    public MomentFace clone() {
        try {
            return (MomentFace) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
