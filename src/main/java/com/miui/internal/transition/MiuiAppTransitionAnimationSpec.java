package com.miui.internal.transition;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the window manager's app-transition helper (IMiuiAppTransitionAnimationHelper.getSpec)
 * answers for a package's task: the picture the transition starts from and where on screen it
 * is. Either may be absent. It crosses processes as a Parcel; MiuiAppTransitionAnimationSpec$ParcelCreator
 * reads it back through the Parcel constructor, which reads in the order writeToParcel writes.
 */
public class MiuiAppTransitionAnimationSpec implements Parcelable {
    public static final Parcelable.Creator<MiuiAppTransitionAnimationSpec> CREATOR = new MiuiAppTransitionAnimationSpec$ParcelCreator();

    public final Bitmap mBitmap;
    public final Rect mRect;

    public MiuiAppTransitionAnimationSpec(Bitmap bitmap, Rect rect) {
        mBitmap = bitmap;
        mRect = rect;
    }

    MiuiAppTransitionAnimationSpec(Parcel parcel) {
        mBitmap = parcel.readTypedObject(Bitmap.CREATOR);
        mRect = parcel.readTypedObject(Rect.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedObject(mBitmap, flags);
        parcel.writeTypedObject(mRect, flags);
    }

    @Override
    public String toString() {
        return "MiuiAppTransitionAnimationSpec{bitmap=" + mBitmap + ", rect=" + mRect + "}";
    }
}
