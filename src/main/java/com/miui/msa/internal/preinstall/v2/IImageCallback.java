package com.miui.msa.internal.preinstall.v2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback the ad service answers loadImage on: the local uri it saved the image under, as
 * a string, or null when it has none.
 */
public interface IImageCallback extends IInterface {
    void onImageLoaded(String uri) throws RemoteException;
}
