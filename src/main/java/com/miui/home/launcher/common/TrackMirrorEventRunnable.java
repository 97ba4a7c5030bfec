/*
 * Runnable that defers tracking one event: it keeps the event name and the raw parameter map by
 * reference and passes both to OneTrackInterfaceUtils.doTrackMirrorEvent when run.
 */
package com.miui.home.launcher.common;

import java.util.Map;

public final class TrackMirrorEventRunnable implements Runnable {
    private final String eventName;
    private final Map params;

    public TrackMirrorEventRunnable(String eventName, Map params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public final void run() {
        OneTrackInterfaceUtils.doTrackMirrorEvent(eventName, params);
    }
}
