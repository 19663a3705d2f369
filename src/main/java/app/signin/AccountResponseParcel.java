/*
 * Holds a version int, a ConnectionResult and a zav value. It writes them into a Parcel as one
 * object through ParcelWriter.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.zav;

import app.creator.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.ui2.ParcelWriter;

public final class AccountResponseParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountResponseParcel> CREATOR = new ParcelCreator(24);
    public final zav extra;
    public final ConnectionResult request;
    public final int version;

    public AccountResponseParcel(int version, ConnectionResult apiRequest, zav extraData) {
        this.version = version;
        this.request = apiRequest;
        this.extra = extraData;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a value that endObject takes back after the last field, so every
        // field write must fall between the two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        // The int goes in as tag 1 through writeHeader followed by writeInt. The two parcelables
        // use tags 2 and 3 and receive the caller's flags unchanged.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.request, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.extra, flags);
        ParcelWriter.endObject(parcel, header);
    }
}
