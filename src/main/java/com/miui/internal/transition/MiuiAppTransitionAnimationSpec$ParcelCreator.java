/*
 * Parcelable creator for MiuiAppTransitionAnimationSpec: createFromParcel delegates to the spec's
 * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
 */
package com.miui.internal.transition;

import android.os.Parcel;
import android.os.Parcelable;

class MiuiAppTransitionAnimationSpec$ParcelCreator implements Parcelable.Creator<MiuiAppTransitionAnimationSpec> {
    @Override
    public MiuiAppTransitionAnimationSpec createFromParcel(Parcel parcel) {
        return new MiuiAppTransitionAnimationSpec(parcel);
    }

    @Override
    public MiuiAppTransitionAnimationSpec[] newArray(int size) {
        return new MiuiAppTransitionAnimationSpec[size];
    }
}
