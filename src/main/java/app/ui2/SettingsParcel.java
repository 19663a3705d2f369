/*
 * SafeParcelable with six int fields, a boolean and a string label. writeToParcel writes them as
 * fields 2 through 9 inside one object header. CREATOR is SettingsStore with selector 11.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SettingsParcel extends AbstractSafeParcelable {
  public int type;
  public int size;
  public int offset;
  public int count;
  public int limit;
  public int flags;
  public boolean enabled;
  public String label;

  public static final Parcelable.Creator<SettingsParcel> CREATOR =
      new SettingsStore(11);

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int loc = ParcelWriter.beginObjectHeader(parcel, 20293);
    int itype = type;
    // Each int is written as a header carrying its field id and size 4, followed by the raw value.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(itype);
    int isize = size;
    ParcelWriter.writeHeader(parcel, 3, 4);
    parcel.writeInt(isize);
    int ioffset = offset;
    ParcelWriter.writeHeader(parcel, 4, 4);
    parcel.writeInt(ioffset);
    int icount = count;
    ParcelWriter.writeHeader(parcel, 5, 4);
    parcel.writeInt(icount);
    int ilimit = limit;
    ParcelWriter.writeHeader(parcel, 6, 4);
    parcel.writeInt(ilimit);
    int iflags = flags;
    ParcelWriter.writeHeader(parcel, 7, 4);
    parcel.writeInt(iflags);
    boolean benabled = enabled;
    ParcelWriter.writeHeader(parcel, 8, 4);
    // The boolean takes a full 4-byte int slot: 1 for true, 0 for false.
    parcel.writeInt(benabled ? 1 : 0);
    ParcelWriter.writeString(parcel, 9, label);
    // finishObjectHeader takes the position returned at the start, so every field must be written
    // between the two calls.
    ParcelWriter.finishObjectHeader(parcel, loc);
  }
}
