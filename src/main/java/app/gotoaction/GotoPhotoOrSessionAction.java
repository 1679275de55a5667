/*
 * Implements a goto routing action whose behavior is fixed by the type given at construction. Type
 * 0 opens an image browser over a list of picture URLs, and any other value opens the session list
 * screen. getKey and executeGoto switch on the same type, so the key an instance reports always
 * matches the screen it launches.
 */
package app.gotoaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galravan.photonim.imbase.session.SessionActivity;
import com.normelix.gartalor.imagebroswer.ImageDetailActivity;
import com.yo.wrapper_imagebrowser.ImageBrowserConfig;

import java.util.ArrayList;

import bellanix.GotoAction;
import bellanix.GotoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GotoPhotoOrSessionAction extends GotoAction {
    /**
     * Only 0 is special-cased in both switches, so values such as 1, 2 or -1 all act as the
     * session-list action.
     */
    public final int type;

    public GotoPhotoOrSessionAction(int i) {
        this.type = i;
    }

    @Override
    public final String getKey() {
        switch (this.type) {
            case 0:
                return "goto_photo_browser";
            default:
                return "goto_sessionList";
        }
    }

    @Override
    public final boolean executeGoto(GotoRequest gotoRequest) {
        Context context = gotoRequest.context;
        switch (this.type) {
            case 0:
                if (context != null) {
                    try {
                        Intent intent = new Intent((Activity) context, ImageDetailActivity.class);
                        ArrayList arrayList = new ArrayList();
                        // The "param" entry must hold JSON such as
                        // {"pics":["u1","u2"],"index":1,"canSave":1}, which gives urls [u1,u2],
                        // start position 1 and save flag 1. A missing index or canSave defaults to
                        // 0.
                        JSONObject jSONObject = new JSONObject(gotoRequest.params.get("param"));
                        JSONArray optJSONArray = jSONObject.optJSONArray("pics");
                        int optInt = jSONObject.optInt("index");
                        // If "pics" is absent, optJSONArray returns null, and the exception here
                        // is caught below, so the method returns false.
                        int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            arrayList.add(optJSONArray.get(i).toString());
                        }
                        ImageBrowserConfig imageBrowserConfig = new ImageBrowserConfig();
                        imageBrowserConfig.position = optInt;
                        imageBrowserConfig.urls = (String[]) arrayList.toArray(new String[0]);
                        intent.putExtra("image_browser_config", imageBrowserConfig);
                        intent.putExtra("ImageDetail_key_can_save", jSONObject.optInt("canSave"));
                        ((Activity) context).startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                break;
            default:
                if (context != null) {
                    try {
                        ((Activity) context).startActivity(new Intent((Activity) context, SessionActivity.class));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                break;
        }
        // Reached only with a null context: nothing is launched, yet the result is still true.
        return true;
    }

    @Override
    public final void execute() {
    }
}
