/*
 * Wraps a single loadImage call as a RemoteMethodInvoker. innerInvoke asks the service to load url
 * and passes it a LoadImageCallback tied to the helper and that url. Any exception is logged
 * instead of rethrown, and the result is null on both paths.
 */
package com.miui.msa.internal.preinstall.v2;

import android.content.Context;
import android.os.RemoteException;

import com.miui.msa.internal.preinstall.v2.utils.MLog;

class InternalPreInstallAdHelperV2LoadImageInvoker extends RemoteMethodInvoker<Void, IInternalPreInstallAdV2> {
    final String url;
    final InternalPreInstallAdHelperV2 helper;

    InternalPreInstallAdHelperV2LoadImageInvoker(InternalPreInstallAdHelperV2 helper, Context context, Class SVCClass, String url) {
        super(context, SVCClass);
        this.helper = helper;
        this.url = url;
    }

    @Override
    public Void innerInvoke(IInternalPreInstallAdV2 inetrnalAd) throws RemoteException {
        try {
            inetrnalAd.loadImage(url, new InternalPreInstallAdHelperV2.LoadImageCallback(helper, url));
        } catch (Exception e) {
            MLog.e("InternalPreInstallAdHelperV2", "loadImage innerInvoke exception: ", e);
        }
        return null;
    }
}
