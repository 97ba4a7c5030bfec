package com.miui.home.launcher.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's entry to OneTrack analytics: each event goes to the analytics service under its
 * name with a copy of its parameters, so callers may reuse their maps.
 */
public class OneTrackInterfaceUtils {
    public static void trackEvent(String eventName, Map<String, ?> params) {
        OneTrackService.track(eventName, new HashMap<String, Object>(params));
    }

    /** Sends an event of the cross-device mirror feature (TrackMirrorEventRunnable runs it). */
    public static void doTrackMirrorEvent(String eventName, Map<String, ?> params) {
        trackEvent(eventName, params);
    }
}
