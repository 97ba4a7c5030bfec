package com.miui.home.launcher.gadget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

/**
 * Predicate that tests each MaMlWidgetInfo against the String fixed at construction, using a
 * static handler.
 */
public final class _$$Lambda$MaMlUtil$MaMlDownloadReceiver$clhHnQN2unMlqT3pm_JOzzVvdlM implements Predicate {
    private final String f$0;

    public _$$Lambda$MaMlUtil$MaMlDownloadReceiver$clhHnQN2unMlqT3pm_JOzzVvdlM(String str) {
        this.f$0 = str;
    }

    @Override
    public final boolean test(Object obj) {
        return MaMlUtil$MaMlDownloadReceiver._lambda$onDownloadStatusChange$4(this.f$0, (MaMlWidgetInfo) obj);
    }
}
