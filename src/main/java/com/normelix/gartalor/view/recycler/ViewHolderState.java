/*
 * Long-keyed map of ViewState entries, each an int-keyed map of Parcelables.
 * ViewHolderStateCreator and ViewStateCreator read both types back from a Parcel. The outer map
 * writes a count and then its key and value pairs; each ViewState writes a count, then a key
 * array, then a value array.
 */
package com.normelix.gartalor.view.recycler;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.core.os.ParcelableCompat;

class ViewHolderState
  extends LongSparseArray<ViewHolderState.ViewState>
  implements Parcelable
{
  public static final Creator<ViewHolderState> CREATOR = new ViewHolderStateCreator();
  
  public ViewHolderState() {}
  
  /**
   * Presizes the map for the given number of entries.
   */
  public ViewHolderState(int paramInt)
  {
    super(paramInt);
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The count goes first so the reader knows how many pairs follow.
    int j = size();
    paramParcel.writeInt(j);
    int i = 0;
    while (i < j)
    {
      paramParcel.writeLong(keyAt(i));
      // writeParcelable stores the value's class name, here with flags 0, so the reader can
      // rebuild the ViewState.
      paramParcel.writeParcelable(valueAt(i), 0);
      i += 1;
    }
  }
  
  public static class ViewState
    extends SparseArray<Parcelable>
    implements Parcelable
  {
    public static final Creator<ViewState> CREATOR = ParcelableCompat.newCreator(new ViewStateCreator());
    
    public ViewState() {}
    
    /**
     * Both arrays must hold at least paramInt elements; key i is paired with value i.
     */
    public ViewState(int paramInt, int[] paramArrayOfInt, Parcelable[] paramArrayOfParcelable)
    {
      super(paramInt);
      int i = 0;
      while (i < paramInt)
      {
        put(paramArrayOfInt[i], paramArrayOfParcelable[i]);
        i += 1;
      }
    }
    
    @Override
    public final int describeContents()
    {
      return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt)
    {
      int i = size();
      int[] arrayOfInt = new int[i];
      Parcelable[] arrayOfParcelable = new Parcelable[i];
      int j = 0;
      while (j < i)
      {
        arrayOfInt[j] = keyAt(j);
        arrayOfParcelable[j] = valueAt(j);
        j += 1;
      }
      // This order must match ViewStateCreator: count, then keys, then values.
      paramParcel.writeInt(i);
      paramParcel.writeIntArray(arrayOfInt);
      paramParcel.writeParcelableArray(arrayOfParcelable, paramInt);
    }
  }
}
