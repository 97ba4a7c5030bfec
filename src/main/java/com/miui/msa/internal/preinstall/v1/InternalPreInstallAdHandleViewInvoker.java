/*
 * Holds the ad and the position of one impression and forwards them to handleView on the service
 * it is handed. Failures are logged and swallowed, so innerInvoke always returns null.
 */
package com.miui.msa.internal.preinstall.v1;

import android.content.Context;

import com.miui.msa.internal.common.aidl.RemoteMethodInvoker;
import com.miui.msa.internal.common.utils.MLog;

class InternalPreInstallAdHandleViewInvoker extends RemoteMethodInvoker<Void, IInternalPreInstallAd> {

    final InternalPreInstallAdHelper helper;

    final FolderRecommendAdInfo info;

    final int position;

    InternalPreInstallAdHandleViewInvoker(InternalPreInstallAdHelper helper, Context context,
                                          Class packageName, FolderRecommendAdInfo info, int position) {
        super(context, packageName);
        this.helper = helper;
        this.info = info;
        this.position = position;
    }

    @Override
    public Void innerInvoke(IInternalPreInstallAd service) {
        try {
            // A null info is allowed here, because the transaction carries a null flag for it.
            service.handleView(info, position);
        } catch (Exception e) {
            MLog.e("InternalPreInstallAdHelper", "handleViewError: ", e);
        }
        return null;
    }

}
