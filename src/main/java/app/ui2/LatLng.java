/*
 * Holds an immutable pair of doubles and writes them as a safe parcelable, with latitude under
 * field id 1 and longitude under field id 2, each header given size 8.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LatLng extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LatLng> CREATOR = new SettingsStore(21);
    public final double latitude;
    public final double longitude;

    /**
     * The first argument becomes latitude and the second becomes longitude, stored as given.
     */
    public LatLng(double headingDegrees, double speedMetersPerSecond) {
        latitude = headingDegrees;
        longitude = speedMetersPerSecond;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeDouble(latitude);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(longitude);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
