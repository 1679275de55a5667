/*
 * Builds two lookup tables over a FaceGroup's sections, wrapping each MomentFace once in a
 * MomentFaceItem and listing that same item object both under its section's stickerId and under
 * the face's modelId. The constructor walks every section and fills both maps, delegating the
 * per-model side to addFaceToIndex.
 */
package com.mm.recorduisdk.moment;

import com.mm.recorduisdk.bean.MomentFace;
import app.face.empty.MomentFaceItem;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import moment.FaceGroup;
import moment.StickerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FaceIndex {

    public final FaceGroup data;
    public FaceIndexListener listener;
    /**
     * Keyed by section stickerId; a later section with the same stickerId replaces the earlier
     * list, because put overwrites.
     */
    public final ArrayMap<String, List<MomentFaceItem>> facesByGroup = new ArrayMap<>();
    /**
     * Keyed by modelId; faces that share a modelId, even across sections, collect in one list in
     * iteration order.
     */
    public final ArrayMap<String, List<MomentFaceItem>> facesByModelId = new ArrayMap<>();

    public interface FaceIndexListener {
    }

    public FaceIndex(FaceGroup dataVal) {
        this.data = dataVal;
        List<StickerInfo> sections = data.faces;
        // A null section list leaves both maps empty, and null sections are skipped.
        if (sections != null) {
            for (StickerInfo section : sections) {
                if (section != null) {
                    List<MomentFaceItem> items = new ArrayList<>();
                    Iterator<MomentFace> it = section.faces.iterator();
                    while (it.hasNext()) {
                        MomentFace face = it.next();
                        MomentFaceItem faceItem = new MomentFaceItem(face);
                        addFaceToIndex(faceItem, face);
                        items.add(faceItem);
                    }
                    this.facesByGroup.put(section.stickerId, items);
                }
            }
        }
    }

    public final void addFaceToIndex(MomentFaceItem item, MomentFace face) {
        SimpleArrayMap<String, List<MomentFaceItem>> modelFaces = facesByModelId;
        // Passing null as the default makes a missing key and a key mapped to null both start a
        // new list; for example, two faces with modelId "a" end up in one list of two items.
        List<MomentFaceItem> items = modelFaces.getOrDefault(face.modelId, null);
        if (items == null) {
            items = new ArrayList<>();
            modelFaces.put(face.modelId, items);
        }
        items.add(item);
    }
}
