/*
 * Plain holder of a publish binding, its activity and the draft text, which starts as an empty
 * string rather than null.
 */
package app.publish2;

import app.binding3.PublishBinding;

import com.normelix.gartalor.local.publish.PublishActivity;

import org.jetbrains.annotations.NotNull;

public final class PublishDraft {

    public PublishBinding binding;

    public PublishActivity activity;

    @NotNull
    public String content = "";

}
