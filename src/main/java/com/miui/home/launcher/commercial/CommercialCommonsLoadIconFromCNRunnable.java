/*
 * Wraps one CommercialCommons.loadNetIcon call, with the stored reference and image callback, so
 * it can be handed to any executor or thread.
 */
package com.miui.home.launcher.commercial;

import com.miui.msa.internal.preinstall.v1.ImageCallback;

import java.lang.ref.WeakReference;

public final class CommercialCommonsLoadIconFromCNRunnable implements Runnable {
    /**
     * A raw WeakReference that is passed on as is and never dereferenced here.
     */
    private final WeakReference reference;
    private final ImageCallback callback;

    public CommercialCommonsLoadIconFromCNRunnable(WeakReference reference, ImageCallback callback) {
        this.reference = reference;
        this.callback = callback;
    }


    @Override
    public final void run() {
        CommercialCommons.loadNetIcon(reference, callback);
    }
}
