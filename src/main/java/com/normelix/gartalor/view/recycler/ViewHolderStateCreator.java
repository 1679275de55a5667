/*
 * Rebuilds a ViewHolderState from the count and the long key and ViewState pairs written by
 * ViewHolderState.writeToParcel.
 */
package com.normelix.gartalor.view.recycler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.LongSparseArray;

public final class ViewHolderStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int k = paramParcel.readInt();
    LongSparseArray<ViewHolderState.ViewState> localViewHolderState = new ViewHolderState(k);
    int i = 0;
    while (i < k)
    {
      // The key is read before the value, matching the write order. ViewState's class loader
      // resolves the stored class, and a value written as null comes back null.
      localViewHolderState.put(paramParcel.readLong(), (ViewHolderState.ViewState)paramParcel.readParcelable(ViewHolderState.ViewState.class.getClassLoader()));
      i += 1;
    }
    return localViewHolderState;
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ViewHolderState[paramInt];
  }
}
