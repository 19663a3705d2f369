/*
 * Holds seven final strings and writes them as a safe parcelable, with field ids 1 through 7 in
 * declaration order from primary to septenary, between a begin and a finish header. CREATOR is a
 * SettingsStore made with 22.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ProfileInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProfileInfo> CREATOR = new SettingsStore(22);
    public final String primary;
    public final String secondary;
    public final String tertiary;
    public final String quaternary;
    public final String quinary;
    public final String senary;
    public final String septenary;

    /**
     * Stores each argument as given, in the same order as the field ids.
     */
    public ProfileInfo(String primary, String secondary, String tertiary, String quaternary, String quinary, String senary,
            String septenary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Ids are passed explicitly, so changing a number here changes the slot a value is stored
        // under.
        ParcelWriter.writeString(parcel, 1, primary);
        ParcelWriter.writeString(parcel, 2, secondary);
        ParcelWriter.writeString(parcel, 3, tertiary);
        ParcelWriter.writeString(parcel, 4, quaternary);
        ParcelWriter.writeString(parcel, 5, quinary);
        ParcelWriter.writeString(parcel, 6, senary);
        ParcelWriter.writeString(parcel, 7, septenary);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
