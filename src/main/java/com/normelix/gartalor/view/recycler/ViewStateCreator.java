/*
 * Reads a ViewState back from the count, key array and value array written by
 * ViewState.writeToParcel; ViewState.CREATOR wraps it with ParcelableCompat.newCreator.
 */
package com.normelix.gartalor.view.recycler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class ViewStateCreator
  implements ParcelableCompatCreatorCallbacks
{
  @Override
  public final Object createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader)
  {
    int i = paramParcel.readInt();
    int[] arrayOfInt = new int[i];
    // Parcel.readIntArray requires the stored length to equal i. This holds because the writer
    // takes both from size().
    paramParcel.readIntArray(arrayOfInt);
    Parcelable[] arrayOfParcelable = paramParcel.readParcelableArray(paramClassLoader);
    return new ViewHolderState.ViewState(i, arrayOfInt, arrayOfParcelable);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ViewHolderState.ViewState[paramInt];
  }
}
