/*
 * Parcelable pair of an index and an enabled flag, with value equality over both fields and a
 * header-framed parcel form written field by field.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import java.util.Arrays;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableState extends AbstractSafeParcelable {
    /**
     * Reading back from a parcel is delegated to this SettingsStore instance.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR = new SettingsStore(7);
    public boolean enabled;
    public int index;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ParcelableState)) {
            return false;
        }
        ParcelableState parcelableState = (ParcelableState) obj;
        // Two states are equal when both index and flag match, which is consistent with hashCode
        // over the same two fields.
        return this.index == parcelableState.index && Objects.equal(this.enabled, parcelableState.enabled);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.index), Boolean.valueOf(this.enabled)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is passed back to finishObjectHeader, so that call must come after
        // every field has been written.
        int beginHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        int i2 = this.index;
        // Field id 2 carries the index as an int; readers rely on the ids, so they must stay
        // fixed.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(i2);
        boolean z = this.enabled;
        ParcelWriter.writeHeader(parcel, 3, 4);
        // The flag is stored under field id 3 as int 1 or 0.
        parcel.writeInt(z ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
