/*
 * Holds a name and a list of scope strings. It writes them as one ParcelWriter object, the list
 * under tag 1 and the name under tag 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.creator.ParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.ui2.ParcelWriter;

public final class AccountScopes extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountScopes> CREATOR = new ParcelCreator(22);
    public final String name;
    public final List scopes;

    public AccountScopes(String name, ArrayList scopes) {
        this.scopes = scopes;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        List list = this.scopes;
        // The scope list is written only when present
        if (list != null) {
            // The list gets its own begin/end pair nested inside the outer object. A null list
            // writes no tag 1 at all, rather than an empty list.
            int listHeader = ParcelWriter.beginObject(parcel, 1);
            parcel.writeStringList(list);
            ParcelWriter.endObject(parcel, listHeader);
        }
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.endObject(parcel, header);
    }
}
