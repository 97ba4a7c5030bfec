/*
 * Runs one SOSC event delivery as a task, handing the view both the previous and the new event in
 * a single call, inside a trace section.
 */
package com.miui.home.launcher;

import android.os.Trace;

import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;

class DealSoscEventRunnable implements Runnable {
    private SoscEvent mLastEvent;
    private SoscEvent mSoscEvent;
    private SoscingView mView;

    DealSoscEventRunnable(SoscingView view, SoscEvent lastEvent, SoscEvent soscEvent) {
        this.mView = view;
        this.mLastEvent = lastEvent;
        this.mSoscEvent = soscEvent;
    }

    @Override
    public void run() {
        // The section is named after the view's runtime class, so a view of class Foo traces as
        // SOSC#Foo.
        Trace.beginSection("SOSC#" + this.mView.getClass().getSimpleName());
        this.mView.onSoscEvent(this.mLastEvent, this.mSoscEvent);
        Trace.endSection();
    }
}
