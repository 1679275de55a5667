// Part of the stand-in for the GrowingIO analytics SDK (no registry serves it): one view's
// impression - the view, the event id it is reported under, its variables and its global id.
package com.growingio.android.sdk.collection;

import android.view.View;

import org.json.JSONObject;

public class ImpressionMark {
    public final View view;
    public final String eventId;
    public JSONObject variable;
    public String globalId;

    public ImpressionMark(View view, String eventId) {
        this.view = view;
        this.eventId = eventId;
    }

    public ImpressionMark setVariable(JSONObject variable) {
        this.variable = variable;
        return this;
    }

    public ImpressionMark setGlobalId(String globalId) {
        this.globalId = globalId;
        return this;
    }
}
