/*
 * SafeParcelable holding a name and a value string. writeToParcel writes them as fields 2 and 3
 * between beginObjectHeader and finishObjectHeader, and CREATOR is SettingsStore with selector 4.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class NameValueParcel extends AbstractSafeParcelable {
  public String name;
  public String value;

  public static final Parcelable.Creator<NameValueParcel> CREATOR =
      new SettingsStore(4);

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int loc = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 2, name);
    ParcelWriter.writeString(parcel, 3, value);
    ParcelWriter.finishObjectHeader(parcel, loc);
  }
}
