/*
 * Parcelable.Creator that rebuilds a zzku from a SafeParcel-encoded Parcel. It first reads the
 * object header to find the end offset. It then loops over the tagged fields, storing each value
 * by its numeric id, and passes all eight values to the zzku constructor.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzkt implements Parcelable.Creator<zzku> {
  @Override
  public final zzku createFromParcel(Parcel parcel) {
    // A field that is absent from the parcel keeps its default here: null for the nullable values
    // and 0 for timestamp and version.
    String origin = null;
    String name = null;
    Float valueFloat = null;
    Double valueDouble = null;
    Long valueLong = null;
    String value = null;
    long timestamp = 0L;
    int version = 0;
    int size = SafeParcelReader.validateObjectHeader(parcel);
    // size is the end offset returned by validateObjectHeader, so the loop reads fields until the
    // data position reaches it.
    while (parcel.dataPosition() < size) {
      int fieldId = SafeParcelReader.readHeader(parcel);
      // The header int carries the field id, which is extracted here, and each reader also
      // receives the header.
      switch (SafeParcelReader.getFieldId(fieldId)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, fieldId);
          break;
        case 2:
          origin = SafeParcelReader.createString(parcel, fieldId);
          break;
        case 3:
          timestamp = SafeParcelReader.readLong(parcel, fieldId);
          break;
        case 4:
          valueLong = SafeParcelReader.readLongObject(parcel, fieldId);
          break;
        case 5:
          valueFloat = SafeParcelReader.readFloatObject(parcel, fieldId);
          break;
        case 6:
          name = SafeParcelReader.createString(parcel, fieldId);
          break;
        case 7:
          value = SafeParcelReader.createString(parcel, fieldId);
          break;
        case 8:
          valueDouble = SafeParcelReader.readDoubleObject(parcel, fieldId);
          break;
        // Unknown ids are skipped, so a parcel with extra fields still parses.
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldId);
          break;
      }
    }
    // Checks that the loop stopped exactly at the end offset.
    SafeParcelReader.ensureAtEnd(parcel, size);
    return new zzku(version, origin, timestamp, valueLong,
            valueFloat, name, value, valueDouble);
  }

  @Override
  public final zzku[] newArray(int size) {
    return new zzku[size];
  }
}
