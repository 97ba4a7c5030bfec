/*
 * Keeps at most one pending timeout per event key in a static map. startCountDown records the key
 * and posts its removal after timeOut milliseconds. isBlocked returns true while the key is
 * present and consumes it, cancelling the pending removal, so one countdown answers true at most
 * once.
 */
package com.miui.home.recents.util;

import android.os.Handler;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class TimeOutBlocker {
    private static final Map<String, Pair<Handler, Runnable>> TIME_OUT_SESSIONS = new HashMap();

    public static boolean isBlocked(String event) {
        if (!TIME_OUT_SESSIONS.containsKey(event)) {
            return false;
        }
        Pair<Handler, Runnable> session = TIME_OUT_SESSIONS.remove(event);
        if (session != null && session.first != null) {
            session.first.removeCallbacks(session.second);
        }
        return true;
    }

    public static void startCountDown(Handler handler, long timeOut, String event) {
        // Cancels the previous timer so its removal, which deletes by key, cannot erase the new
        // session early.
        if (TIME_OUT_SESSIONS.containsKey(event)) {
            Pair<Handler, Runnable> oldSession = (Pair) TIME_OUT_SESSIONS.get(event);
            if (!(oldSession == null || oldSession.first == null)) {
                oldSession.first.removeCallbacks(oldSession.second);
            }
        }
        Runnable runnable = () -> TIME_OUT_SESSIONS.remove(event);
        TIME_OUT_SESSIONS.put(event, new Pair(handler, runnable));
        handler.postDelayed(runnable, timeOut);
    }
}
