package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the measurement SDK's user attribute (version, origin, set time, name and one of
 * a long, float, string or double value), written as a safe parcel (Play services' writer) that
 * zzkt reads.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int object = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, zza);
        SafeParcelWriter.writeString(dest, 2, zzb, false);
        SafeParcelWriter.writeLong(dest, 3, zzc);
        SafeParcelWriter.writeLongObject(dest, 4, zzd, false);
        SafeParcelWriter.writeFloatObject(dest, 5, zze, false);
        SafeParcelWriter.writeString(dest, 6, zzf, false);
        SafeParcelWriter.writeString(dest, 7, zzg, false);
        SafeParcelWriter.writeDoubleObject(dest, 8, zzh, false);
        SafeParcelWriter.finishObjectHeader(dest, object);
    }
}
