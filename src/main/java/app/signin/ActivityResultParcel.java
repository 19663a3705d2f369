/*
 * Holds a request code, a result code and an Intent. It writes them into a Parcel as one
 * ParcelWriter object, using tags 1, 2 and 3 in that order.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.creator.ParcelCreator;

import app.ui2.ParcelWriter;

public final class ActivityResultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ParcelCreator(21);
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public ActivityResultParcel(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // Each int needs its own writeHeader call right before its writeInt. The Intent is written
        // by writeParcelable with the caller's flags, and all three sit inside the single
        // begin/end pair.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.endObject(parcel, header);
    }
}
