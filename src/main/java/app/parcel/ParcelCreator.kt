package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.cache2.ParcelableKey

/**
 * The parcel creators of the app's own parcelables, merged into one class by the compiled build;
 * kind picks the parcelable (7: [ParcelableKey]).
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    /** Reads in the order [ParcelableKey.writeToParcel] writes: key, count, then each key and value. */
    override fun createFromParcel(parcel: Parcel): Any {
        val key = parcel.readString()!!
        val extras = LinkedHashMap<String, String>()
        repeat(parcel.readInt()) { extras[parcel.readString()!!] = parcel.readString()!! }
        return ParcelableKey(key, extras)
    }

    override fun newArray(size: Int): Array<Any?> = arrayOfNulls<ParcelableKey>(size) as Array<Any?>
}
