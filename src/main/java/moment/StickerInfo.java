/*
 * Parses sticker metadata from a JSON object, returning null when the input is null, has no "id",
 * or fails parsing.
 */
package moment;

import com.mm.recorduisdk.bean.MomentFace;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerInfo {
    public String stickerId;
    public String name;
    public List<MomentFace> faces;

    public static StickerInfo parse(JSONObject jsonObject) {
        if (null == jsonObject || !jsonObject.has("id")) return null;
        try {
            StickerInfo stickerInfo = new StickerInfo();
            stickerInfo.stickerId = jsonObject.getString("id");
            // Both image URLs are read only to require them: if either is missing, a JSONException
            // is thrown and the whole parse returns null.
            jsonObject.getString("image_url");
            jsonObject.getString("selected_image_url");
            stickerInfo.name = jsonObject.optString("name");
            return stickerInfo;
        } catch (JSONException e) {
            return null;
        }
    }
}
