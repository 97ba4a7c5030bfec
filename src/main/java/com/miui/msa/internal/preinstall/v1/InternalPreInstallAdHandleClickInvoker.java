/*
 * Holds the arguments of one ad click report and forwards them to handleClick on the service it is
 * handed. Any exception, including a RemoteException, is logged and swallowed, so innerInvoke
 * always returns null and the caller cannot tell whether the report arrived.
 */
package com.miui.msa.internal.preinstall.v1;

import android.content.Context;

import com.miui.msa.internal.common.aidl.RemoteMethodInvoker;
import com.miui.msa.internal.common.utils.MLog;

import java.util.List;

class InternalPreInstallAdHandleClickInvoker extends RemoteMethodInvoker<Void, IInternalPreInstallAd> {

    final InternalPreInstallAdHelper helper;

    /**
     * Raw List passed through unchanged; the remote method expects FolderRecommendAdInfo elements.
     */
    final List infos;

    final int appIndex;

    final long folderId;

    InternalPreInstallAdHandleClickInvoker(InternalPreInstallAdHelper helper,
                                           Context context, Class packageName, List infos, int appIndex, long folderId) {
        super(context, packageName);
        this.helper = helper;
        this.infos = infos;
        this.appIndex = appIndex;
        this.folderId = folderId;
    }

    @Override
    public Void innerInvoke(IInternalPreInstallAd service) {
        try {
            service.handleClick(infos, appIndex, folderId);
        } catch (Exception e) {
            MLog.e("InternalPreInstallAdHelper", "handleViewError: ", e);
        }
        return null;
    }
}
