/*
 * Holds an int id and a zat payload. It writes them as one ParcelWriter object, the id under tag 1
 * and the payload under tag 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;

import app.creator.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.ui2.ParcelWriter;

public final class ResponseParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new ParcelCreator(23);
    public final int id;
    public final zat payload;

    public ResponseParcel(int id, zat resultPayload) {
        this.id = id;
        this.payload = resultPayload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both writes sit between beginObject and endObject, and endObject takes back the value
        // beginObject returned.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, flags);
        ParcelWriter.endObject(parcel, header);
    }
}
