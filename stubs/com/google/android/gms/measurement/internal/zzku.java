package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's user attribute (version, origin, set time, name and one of
 * a long, float, string or double value), written as a safe parcel that zzkt reads.
 */
public final class zzku implements Parcelable {
    public static final Parcelable.Creator<zzku> CREATOR = new zzkt();
    public final int zza;
    public final String zzb;
    public final long zzc;
    public final Long zzd;
    public final Float zze;
    public final String zzf;
    public final String zzg;
    public final Double zzh;

    zzku(int version, String origin, long timestamp, Long valueLong, Float valueFloat, String name, String value, Double valueDouble) {
        this.zza = version;
        this.zzb = origin;
        this.zzc = timestamp;
        this.zzd = valueLong;
        this.zze = valueFloat;
        this.zzf = name;
        this.zzg = value;
        this.zzh = valueDouble;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A field header with its size in the next int, then the value; returns where the value starts. */
    private static int begin(Parcel dest, int fieldId) {
        dest.writeInt(0xffff0000 | fieldId);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    private static void end(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int object = begin(dest, 20293);
        int field = begin(dest, 1);
        dest.writeInt(zza);
        end(dest, field);
        writeString(dest, 2, zzb);
        field = begin(dest, 3);
        dest.writeLong(zzc);
        end(dest, field);
        field = begin(dest, 4);
        if (zzd != null) {
            dest.writeLong(zzd);
        }
        end(dest, field);
        field = begin(dest, 5);
        if (zze != null) {
            dest.writeFloat(zze);
        }
        end(dest, field);
        writeString(dest, 6, zzf);
        writeString(dest, 7, zzg);
        field = begin(dest, 8);
        if (zzh != null) {
            dest.writeDouble(zzh);
        }
        end(dest, field);
        end(dest, object);
    }

    private static void writeString(Parcel dest, int fieldId, String value) {
        int field = begin(dest, fieldId);
        if (value != null) {
            dest.writeString(value);
        }
        end(dest, field);
    }
}
