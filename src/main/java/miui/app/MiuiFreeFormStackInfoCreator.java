/*
 * Parcelable creator that rebuilds MiuiFreeFormStackInfo objects from a Parcel through that
 * class's Parcel constructor, which must read fields in the order they were written.
 */
package miui.app;

import android.os.Parcel;
import android.os.Parcelable;

class MiuiFreeFormStackInfoCreator implements Parcelable.Creator<MiuiFreeFormManager.MiuiFreeFormStackInfo> {
    MiuiFreeFormStackInfoCreator() {
    }

    public MiuiFreeFormManager.MiuiFreeFormStackInfo createFromParcel(Parcel source) {
        return new MiuiFreeFormManager.MiuiFreeFormStackInfo(source);
    }

    public MiuiFreeFormManager.MiuiFreeFormStackInfo[] newArray(int size) {
        return new MiuiFreeFormManager.MiuiFreeFormStackInfo[size];
    }
}
