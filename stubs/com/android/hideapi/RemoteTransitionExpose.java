package com.android.hideapi;

import android.os.Parcelable;
import android.window.RemoteTransition;

/**
 * Stand-in for the platform's access to the hidden RemoteTransition class: its parcel creator.
 */
public class RemoteTransitionExpose {
    public static Parcelable.Creator getCreator() {
        return RemoteTransition.CREATOR;
    }
}
