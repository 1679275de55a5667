// Plain stand-in for the push SDK's notification record (com.galravan.photon.push.notification):
// what a notification shows and where its click goes, kept as JSON in the launch intent.
package com.galravan.photon.push.notification;

import com.google.gson.Gson;

import java.io.Serializable;

public class MoNotify implements Serializable {
    private static final Gson GSON = new Gson();

    public String id;
    public String title;
    public String text;
    public String channelId;
    public String gotoAction;

    public static MoNotify fromJson(String json) {
        return GSON.fromJson(json, MoNotify.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
