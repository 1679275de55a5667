/*
 * Saves and restores the face configuration as a file in the face base directory. It also compares
 * a FaceGroup with the stored version preference, and fetches a fresh group from the client that
 * PlayerHelper returns. loadConfig expects JSON with a version, a "class" array of groups, and an
 * "items" object that maps each sticker id to an array of faces.
 */
package app.params;

import android.text.TextUtils;

import app.resource.FaceConfigService;
import com.core.glcore.util.FileUtil;
import com.galravan.photonim.imbase.utils.StringUtils;

import com.mm.player.PlayerHelper;
import com.mm.recorduisdk.bean.MomentFace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import moment.FaceGroup;
import moment.StickerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MomentFaceConfigRepo {
    public MomentFaceConfigRepo() {
    }

    /**
     * A null group counts as outdated. Otherwise the group's position is compared with the saved
     * version. Because that version defaults to -1 when none is saved, only a position of -1 then
     * counts as current.
     */
    public final boolean isOutdated(FaceGroup faceGroup) {
        if (faceGroup == null) {
            return true;
        }
        return faceGroup.position != app.cosmos.MediaSdkPrefs.preferences.getInt("key_moment_face_version", -1);
    }

    /**
     * Writes the group's title string unchanged. An empty title writes nothing, and an IOException
     * is dropped, which leaves any older file in place.
     */
    public final void saveConfig(FaceGroup faceGroup) {
        String str = faceGroup.title;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            FileUtil.writeString(new File(FaceFiles.getBaseDir(), StringUtils.toFileName("moment_face_configs_v2")), str);
        } catch (IOException unused) {
        }
    }

    public final FaceGroup loadConfig() {
        // Reads from the same path that saveConfig writes.
        File file = new File(FaceFiles.getBaseDir(), StringUtils.toFileName("moment_face_configs_v2"));
        if (!FileUtil.exists(file)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            JSONObject root = new JSONObject(FileUtil.readString(file));
            // A missing version becomes -1, which isOutdated then compares as usual.
            int version = root.optInt("version", -1);
            // A missing "class" or "items" throws, and the catch below then returns null.
            JSONArray classes = root.getJSONArray("class");
            JSONObject items = root.getJSONObject("items");
            ArrayList groups = new ArrayList();
            int length = classes.length();
            for (int i = 0; i < length; i++) {
                StickerInfo sticker = StickerInfo.parse(classes.getJSONObject(i));
                // Skips entries that fail to parse, have no id, or have no list under items. For
                // example, classes a and b with items only for a yield one group, a.
                if (sticker != null && !TextUtils.isEmpty(sticker.stickerId) && items.has(sticker.stickerId)) {
                    JSONArray faceArray = items.getJSONArray(sticker.stickerId);
                    ArrayList<MomentFace> faces = new ArrayList<>();
                    int faceCount = faceArray.length();
                    for (int j = 0; j < faceCount; j++) {
                        MomentFace face = MomentFace.fromJson(faceArray.getJSONObject(j));
                        if (face != null) {
                            faces.add(face);
                            // Each face is tagged with the id of the group it sits under.
                            face.groupId = sticker.stickerId;
                        }
                    }
                    sticker.faces = faces;
                    groups.add(sticker);
                }
            }
            FaceGroup faceGroup = new FaceGroup(version, groups, null);
            return faceGroup;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The client must be a FaceConfigService.Client. A failed lookup or a failed fetch is printed
     * and gives null.
     */
    public final FaceGroup fetchFromPlayer() {
        try {
            FaceGroup faceGroup = null;
            FaceConfigService.Client client = (FaceConfigService.Client) PlayerHelper.getFaceConfigClient();
            try {
                faceGroup = client.api.fetchFaceConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return faceGroup;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
