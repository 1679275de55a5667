/*
 * Stores saved view state per item as a long-keyed sparse array whose values are int-keyed sparse
 * arrays of Parcelable, and writes both levels to a Parcel. The outer writer emits a count and
 * then (long key, ViewState) pairs, which ViewHolderStateCreator reads back in the same order.
 * Each ViewState writes a count, its key array and its value array, and its CREATOR rebuilds it
 * through the constructor that takes those arrays.
 */
package com.talvetra.android.mm.cement2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import androidx.collection.LongSparseArray

/**
 * 状态容器，该容器用来存储和还原ViewHolder View中的Resource树视图状态
 *
 */
class ViewHolderState(capacity: Int = 10) : LongSparseArray<ViewHolderState.ViewState>(capacity),
    Parcelable {

    /**
     * ViewHolderState的构造器
     */
    constructor() : this(10)

    /**
     * ViewState实际类型
     */
    class ViewState : SparseArray<Parcelable>, Parcelable {
        constructor() : this(10, null, null)

        // keys and values must each hold at least capacity entries, since both are indexed up to
        // capacity; the CREATOR passes the stored size, so there capacity equals the entry count.
        constructor(capacity: Int, keys: IntArray?, values: Array<Parcelable>?) : super(capacity) {
            if (keys != null && values != null) {
                for (index in 0 until capacity) {
                    put(keys[index], values[index])
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            val size = size()
            val keys = IntArray(size)
            val values = arrayOfNulls<Parcelable>(size)

            for (index in 0 until size) {
                keys[index] = keyAt(index)
                values[index] = valueAt(index)
            }

            dest.writeInt(size)
            // writeIntArray also records the length, and readIntArray(keys) expects the array it
            // fills to have that same length, which is why the reader takes size first.
            dest.writeIntArray(keys)
            dest.writeParcelableArray(values, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<ViewState> = object : Parcelable.ClassLoaderCreator<ViewState> {
                // Yields null when the parcel is null or the value array reads back null; values
                // load with the given class loader here, and with none in the overload below.
                override fun createFromParcel(source: Parcel?, loader: ClassLoader?): ViewState? {
                    return source?.run {
                        val size = readInt()
                        val keys = IntArray(size)
                        readIntArray(keys)
                        readParcelableArray(loader)?.let {
                            ViewState(size, keys, it)
                        }
                    }
                }

                override fun createFromParcel(source: Parcel?): ViewState? {
                    return source?.run {
                        val size = readInt()
                        val keys = IntArray(size)
                        readIntArray(keys)
                        readParcelableArray(null)?.let {
                            ViewState(size, keys, it)
                        }
                    }
                }

                override fun newArray(size: Int): Array<ViewState?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = size()
        dest.writeInt(size)
        for (index in 0 until size) {
            dest.writeLong(keyAt(index))
            // Each value is written with flags 0, whatever flags were passed in.
            dest.writeParcelable(valueAt(index), 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ViewHolderStateCreator()
    }

    /**
     * ViewHolderState 的Parcelable Creator
     */
    class ViewHolderStateCreator : Parcelable.Creator<ViewHolderState> {
        override fun createFromParcel(source: Parcel): ViewHolderState {
            val size = source.readInt()
            val state = ViewHolderState(size)
            for (i in 0 until size) {
                // Key and value are read in their written order; values use ViewState's own class
                // loader, and a null value is stored as is.
                state.put(source.readLong(), source.readParcelable<ViewState>(ViewState::class.java.classLoader))
            }
            return state
        }

        override fun newArray(size: Int): Array<ViewHolderState?> {
            return arrayOfNulls(size)
        }
    }
}
