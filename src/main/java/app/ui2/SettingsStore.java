/*
 * A Parcelable.Creator whose kind field chooses what createFromParcel builds and what array type
 * newArray returns. createFromParcel reads one safe-parcel object into scratch slots indexed by
 * field id: strings, ints, doubles and one string array. A switch on kind then copies the slots
 * that kind uses into a new object. A field that never arrives keeps its slot's default, so it
 * reads as null, 0, false or 0.0.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The safe-parcel creators of this package, merged into one class by the compiled build; kind
 * picks the parcelable (the number each CREATOR passes).
 */
public final class SettingsStore implements Parcelable.Creator {
    /**
     * Fixed at construction, so createFromParcel and newArray always agree on the type.
     */
    public final int kind;

    public SettingsStore(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, and the loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] strings = new String[10];
        int[] ints = new int[10];
        double[] doubles = new double[3];
        String[] names = null;
        // Fields may come in any order. A repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Tests run in this order. For kind 11, id 9 becomes a string, ids 0 to 8 become ints,
            // and id 12 is skipped.
            if (isString(id)) {
                strings[id] = SafeParcelReader.createString(parcel, header);
            } else if (kind == 21 && id < doubles.length) {
                doubles[id] = SafeParcelReader.readDouble(parcel, header);
            } else if (kind == 9 && id == 3) {
                names = SafeParcelReader.createStringArray(parcel, header);
            } else if (id < ints.length) {
                ints[id] = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 4:
                NameValueParcel nameValue = new NameValueParcel();
                nameValue.name = strings[2];
                nameValue.value = strings[3];
                return nameValue;
            case 7:
                ParcelableState state = new ParcelableState();
                state.index = ints[2];
                state.enabled = ints[3] != 0;
                return state;
            case 9:
                StringArrayParcel array = new StringArrayParcel();
                array.version = ints[2];
                array.names = names;
                return array;
            case 11:
                SettingsParcel settings = new SettingsParcel();
                settings.type = ints[2];
                settings.size = ints[3];
                settings.offset = ints[4];
                settings.count = ints[5];
                settings.limit = ints[6];
                settings.flags = ints[7];
                settings.enabled = ints[8] != 0;
                settings.label = strings[9];
                return settings;
            case 21:
                // Built from field ids 1 and 2; doubles[0] is never read.
                return new LatLng(doubles[1], doubles[2]);
            default:
                // Every kind not listed above comes here. Ids 1 to 7 are read as strings only
                // where isString lists them (kind 22), otherwise these slots stay null.
                return new ProfileInfo(strings[1], strings[2], strings[3], strings[4], strings[5], strings[6],
                        strings[7]);
        }
    }

    /** Which field ids of this kind hold a string. */
    private boolean isString(int id) {
        switch (kind) {
            case 4:
                return id == 2 || id == 3;
            case 11:
                return id == 9;
            case 22:
                return id >= 1 && id <= 7;
            default:
                return false;
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Mirrors the switch in createFromParcel, so each kind's array holds the type that kind
        // builds.
        switch (kind) {
            case 4:
                return new NameValueParcel[size];
            case 7:
                return new ParcelableState[size];
            case 9:
                return new StringArrayParcel[size];
            case 11:
                return new SettingsParcel[size];
            case 21:
                return new LatLng[size];
            default:
                return new ProfileInfo[size];
        }
    }
}
