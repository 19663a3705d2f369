/*
 * SafeParcelable holding a version int and a string array, written as fields 2 and 3 inside an
 * object header; CREATOR is SettingsStore with selector 9.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringArrayParcel extends AbstractSafeParcelable {
  public int version;
  public String[] names;

  public static final Parcelable.Creator<StringArrayParcel> CREATOR =
      new SettingsStore(9);

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int loc = ParcelWriter.beginObjectHeader(parcel, 20293);
    int iVersion = version;
    // The int gets an explicit header with id 2 and size 4 before its raw value.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(iVersion);
    ParcelWriter.writeStringArray(parcel, 3, names);
    ParcelWriter.finishObjectHeader(parcel, loc);
  }
}
