/*
 * Rebuilds four parcelable types from safe-parcel data, choosing by kind: 21 ActivityResultParcel,
 * 22 AccountScopes, 23 ResponseParcel and any other value AccountResponseParcel. createFromParcel
 * walks the header-prefixed fields up to the object's end and files each value into a local by
 * kind and field id. It then passes those locals to the chosen constructor, and newArray uses the
 * same kind mapping. A field that never appears leaves its local at 0 or null.
 */
package app.creator;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;

import java.util.ArrayList;

import app.signin.AccountResponseParcel;
import app.signin.AccountScopes;
import app.signin.ActivityResultParcel;
import app.signin.ResponseParcel;

/**
 * The safe-parcel creators of app.signin, merged into one class by the compiled build; kind picks
 * the parcelable (the number each CREATOR passes).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's fields end; the loop reads until the parcel
        // reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int first = 0;
        int second = 0;
        String name = null;
        ArrayList<String> scopes = null;
        Intent intent = null;
        ConnectionResult result = null;
        zat request = null;
        zav response = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Kind 22's field 1 is a string list, so its test must come before the general id 1
            // test below, which reads an int for every other kind.
            if (kind == 22 && id == 1) {
                scopes = SafeParcelReader.createStringList(parcel, header);
            } else if (kind == 22 && id == 2) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (kind == 21 && id == 3) {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            } else if (kind == 23 && id == 2) {
                request = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
            } else if (kind == 24 && id == 2) {
                result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (kind == 24 && id == 3) {
                response = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
            } else if (id == 1) {
                first = SafeParcelReader.readInt(parcel, header);
            } else if (kind == 21 && id == 2) {
                second = SafeParcelReader.readInt(parcel, header);
            } else {
                // Skipping by the field's own size keeps the reader aligned on the next header.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 21:
                return new ActivityResultParcel(first, second, intent);
            case 22:
                return new AccountScopes(name, scopes);
            case 23:
                return new ResponseParcel(first, request);
            default:
                // Kind 24 and every unlisted kind build AccountResponseParcel.
                return new AccountResponseParcel(first, result, response);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 21:
                return new ActivityResultParcel[size];
            case 22:
                return new AccountScopes[size];
            case 23:
                return new ResponseParcel[size];
            default:
                return new AccountResponseParcel[size];
        }
    }
}
