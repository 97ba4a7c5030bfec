package com.miui.home.launcher.common;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service that OneTrack events are sent to (a separate host: the
 * analytics SDK hands them on to it). It logs each event it receives and keeps the last
 * MAX_EVENTS of them, oldest first, so that they can be read back.
 */
public final class OneTrackService {
    private static final String TAG = "OneTrackService";
    private static final int MAX_EVENTS = 200;
    private static final ArrayDeque<Event> sEvents = new ArrayDeque<>();

    /** One received event: its name and its parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    private OneTrackService() {
    }

    public static void track(String eventName, Map<String, Object> params) {
        Log.i(TAG, eventName + " " + params);
        synchronized (sEvents) {
            if (sEvents.size() == MAX_EVENTS) {
                sEvents.removeFirst();
            }
            sEvents.addLast(new Event(eventName, params));
        }
    }

    public static List<Event> getRecentEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}
