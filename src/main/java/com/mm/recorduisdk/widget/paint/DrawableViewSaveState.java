/*
 * Saved view state holding drawn stroke paths. Each path is written as a serializable list and, on
 * restore, its geometry is rebuilt from the stored points.
 */
package com.mm.recorduisdk.widget.paint;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import stroke.StrokePath;

public class DrawableViewSaveState extends View.BaseSavedState {
    public static final Parcelable.Creator<DrawableViewSaveState> CREATOR = new SavedStateCreator();
    public ArrayList<StrokePath> paths;

    public DrawableViewSaveState(Parcel parcel) {
        // The base state is read before the paths, matching writeToParcel, which writes the base
        // state first.
        super(parcel);
        ArrayList<StrokePath> arrayList = (ArrayList) parcel.readSerializable();
        this.paths = arrayList;
        // Each path's points are replayed, moving to the first point and drawing lines to the
        // rest. This requires each path to hold at least one point.
        Iterator<StrokePath> it = arrayList.iterator();
        while (it.hasNext()) {
            StrokePath lineShape = it.next();
            ArrayList<float[]> arrayList2 = lineShape.points;
            float[] fArr = arrayList2.get(0);
            lineShape.moveTo(fArr[0], fArr[1]);
            for (int i = 1; i < arrayList2.size(); i++) {
                float[] fArr2 = arrayList2.get(i);
                lineShape.lineTo(fArr2[0], fArr2[1]);
            }
        }
    }

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeSerializable(this.paths);
    }
}
