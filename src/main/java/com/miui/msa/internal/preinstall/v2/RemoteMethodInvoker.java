package com.miui.msa.internal.preinstall.v2;

import android.content.Context;
import android.os.IInterface;

/**
 * The v2 SDK's invoker: the common one, for calls to IInternalPreInstallAdV2.
 */
abstract class RemoteMethodInvoker<T, S extends IInterface> extends com.miui.msa.internal.common.aidl.RemoteMethodInvoker<T, S> {
    RemoteMethodInvoker(Context context, Class serviceClass) {
        super(context, serviceClass);
    }
}
