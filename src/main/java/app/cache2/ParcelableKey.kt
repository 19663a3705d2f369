/*
 * Lets a cache key, a string with a flat map of string extras, be written to an Android Parcel;
 * CREATOR supplies the Parcelable.Creator used to read keys back.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** Cache key: a string plus a flat map of string extras. */
@Suppress("unused")
data class ParcelableKey(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The count goes before the pairs so a reader knows how many key and value strings follow;
        // an empty map writes only 0.
        dest.writeInt(extras.size)
        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableKey> =
            ParcelCreator(7) as Parcelable.Creator<ParcelableKey>
    }
}
